/*
 * Stand-in for the ad service's info on a shown ad; the adapters only pass it along.
 */
package com.anythink.core.api;

public class ATAdInfo {
}

/*
 * Stand-in for ironSource's placement of a rewarded video (see IronSource): the default placement.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
}

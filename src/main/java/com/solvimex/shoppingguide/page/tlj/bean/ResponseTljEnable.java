/*
 * An empty class; no fields or methods are declared here.
 */
package com.solvimex.shoppingguide.page.tlj.bean;

public class ResponseTljEnable {}

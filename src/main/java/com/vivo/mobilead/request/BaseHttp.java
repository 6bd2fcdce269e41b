/*
 * A class with no fields or methods.
 */
package com.vivo.mobilead.request;

public class BaseHttp {
}

/*
 * An abstract base class with no members of its own.
 */
package com.vivo.mobilead.parse;

public abstract class BaseParser {
}

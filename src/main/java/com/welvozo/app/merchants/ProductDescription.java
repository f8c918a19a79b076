/*
 * Declares an empty class with no members or behaviour.
 */
package com.welvozo.app.merchants;

public class ProductDescription {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.selrilia.sbanking.pkihtml;

public class Resource {

}

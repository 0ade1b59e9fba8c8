/*
 * Empty base interface that presenter contracts extend; it declares no methods.
 */
package com.normevo.moselemsc.fragments.abstracts;

public interface BasePresenterOperations {

}

/*
 * Declares an empty interface that gives implementers no methods.
 */
package com.bradador.badminton.activity.BS;

public interface ConfigurationFragmentCallbacks {

}

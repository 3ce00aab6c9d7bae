/*
 * Declares an empty GradeAdapter class with no fields or methods.
 */
package com.bradador.badminton.adapter;

public class GradeAdapter {
}

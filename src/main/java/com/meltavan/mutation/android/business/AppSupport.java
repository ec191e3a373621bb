/*
 * Empty final class with no fields or methods.
 */
package com.meltavan.mutation.android.business;

public final class AppSupport {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixrevan.sns.internal.geo.domain;

public final class GeoDomain {
}

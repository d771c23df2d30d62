package org.d2m2.data;

/**
 * Base of the project's equipment.
 */
public class Equipment {
}

/*
 * An empty type with no fields or methods, so instances carry no data beyond their class.
 */
package com.bratalio.chemical.equation.loginAndVip.model;

public class UserEvent {
}

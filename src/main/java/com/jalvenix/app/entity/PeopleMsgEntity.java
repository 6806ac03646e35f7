/*
 * Has no fields or methods; only its type carries information.
 */
package com.jalvenix.app.entity;

public class PeopleMsgEntity {
}

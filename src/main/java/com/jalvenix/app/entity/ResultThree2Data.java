package com.jalvenix.app.entity;

/**
 * The answer of the battery report, read for its status.
 */
public class ResultThree2Data extends SerStatus1Entity {
}

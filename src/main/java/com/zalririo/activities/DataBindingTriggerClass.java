package com.zalririo.activities;

/**
 * A class that triggers Data Binding compilation.
 */
public class DataBindingTriggerClass {
}

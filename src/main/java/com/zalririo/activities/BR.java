package com.zalririo.activities;

/**
 * A generated class to help map between Java identifiers and generated Android Databinding
 * identifiers.
 * Instances of this class are guaranteed to be immutable.
 */
public class BR {
  /**
   * Data binding treats id zero as "every bound property changed".
   */
  public static final int _all = 0;
}

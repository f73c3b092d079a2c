package com.zalririo.bean.zalririo;

import java.io.Serializable;

/**
 * A review of a solution. The app only carries the list of them.
 */
public class Review implements Serializable {
}

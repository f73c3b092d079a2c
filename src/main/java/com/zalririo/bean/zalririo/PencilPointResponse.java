/*
 * Read-only pencil-point status: points kept as text and an int borrow count that is zero unless
 * set.
 */
package com.zalririo.bean.zalririo;

public class PencilPointResponse {
    String pencilPoints;
    int canBorrowCount;

    public int getCanBorrowCount() {
        return canBorrowCount;
    }

    public String getPencilPoints() {
        return pencilPoints;
    }
}

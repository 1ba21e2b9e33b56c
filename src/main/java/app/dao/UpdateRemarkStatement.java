package app.dao;

import o000OO0O.o0OoOo0_2;

/**
 * Updates remark and lastConnectTime for every row with the given code. userId is not part of the
 * filter.
 */
public final class UpdateRemarkStatement extends o0OoOo0_2 {
    public UpdateRemarkStatement(o000OO0O.OooOo_2 database) {
        super(database);
    }
    @Override
    public final String OooO0O0() {
        // Bind order is remark (1), lastConnectTime (2), connectionCode (3).
        return "UPDATE lately_device SET remark = ?, lastConnectTime = ? WHERE connectionCode = ?";
    }
}

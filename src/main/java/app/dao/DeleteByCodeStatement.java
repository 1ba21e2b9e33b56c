package app.dao;

import o000OO0O.o0OoOo0_2;

/**
 * Reusable DELETE keyed on connectionCode and userId. Parameter 1 is the code and parameter 2 is
 * the user id.
 */
public final class DeleteByCodeStatement extends o0OoOo0_2 {

    public DeleteByCodeStatement(o000OO0O.OooOo_2 database) {
        super(database);
    }

    @Override
    public final String OooO0O0() {
        return "DELETE FROM lately_device where connectionCode=? and userId=?";
    }
}

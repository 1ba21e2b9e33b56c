package app.dao;

import app.model.RemoteDevice;

import o000O0oo.o0OoOo0_2;

/**
 * Deletes a single row by primary key. Only the id of the entity is read.
 */
public final class DeleteAdapter extends o000OO0O.OooO0o_2 {
    public DeleteAdapter(o000OO0O.OooOo_2 database) {
        super(database, 0);
    }

    @Override
    public final String OooO0O0() {
        return "DELETE FROM `lately_device` WHERE `id` = ?";
    }

    @Override
    public final void OooO0Oo(o0OoOo0_2 statement, Object entity) {
        RemoteDevice remoteDevice = (RemoteDevice) entity;
        // An id of 0 or one not in the table deletes nothing.
        statement.OooOo00(1, remoteDevice.getId());
    }
}

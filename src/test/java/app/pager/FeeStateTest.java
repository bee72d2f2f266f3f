/*
 * Checks that respond(true) turns deviceInfo from false to true and leaves one record in the
 * FeeState record store.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class FeeStateTest {
    @Test
    public void respondWritesTheRecordThatDeviceInfoReads() throws Exception {
        Game.start();
        assertFalse((Boolean) Game.call("deviceInfo"));
        Game.call("respond", true);
        assertTrue((Boolean) Game.call("deviceInfo"));
        // With false for createIfNecessary, this call throws if no FeeState store exists.
        RecordStore store = RecordStore.openRecordStore("FeeState", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
    }
}

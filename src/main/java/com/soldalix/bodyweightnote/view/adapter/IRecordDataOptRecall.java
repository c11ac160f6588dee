/*
 * Callbacks through which the record list hands confirmed deletes and edits to its host.
 */
package com.soldalix.bodyweightnote.view.adapter;

public interface IRecordDataOptRecall {
    void deleteData(int itemID);

    void modifyData(int itemID, boolean weightStatus, String weight);
}

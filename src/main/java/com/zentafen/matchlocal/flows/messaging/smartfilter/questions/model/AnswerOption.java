/*
 * Pairs a label resource with a numeric answer id, and reads or changes that id's selection
 * directly through the shared store, so the selection is kept in preferences and not in the
 * object. Two options with the same id share one selection state, and each check reads a fresh
 * copy of the stored set.
 */
package com.zentafen.matchlocal.flows.messaging.smartfilter.questions.model;

import com.zentafen.matchlocal.flows.messaging.smartfilter.SmartFilterStore;

public final class AnswerOption {
    private final int labelRes;
    private final int id;

    public AnswerOption(int labelRes, int id) {
        this.labelRes = labelRes;
        this.id = id;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return SmartFilterStore.getInstance().getBackgroundAnswers().contains(String.valueOf(id));
    }

    public void select() {
        SmartFilterStore.getInstance().addBackgroundAnswer(id);
    }

    public void deselect() {
        SmartFilterStore.getInstance().removeBackgroundAnswer(id);
    }
}

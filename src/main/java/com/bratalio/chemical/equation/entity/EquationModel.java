/*
 * Carries one chemical equation's six text fields (formula, condittion, steps, phenomenon, uses,
 * notes) and lets Android pass it between components as a Parcelable. writeToParcel flattens the
 * fields into a Parcel, and CREATOR rebuilds the object through the Parcel constructor. Both sides
 * must use the same field order.
 */
package com.bratalio.chemical.equation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class EquationModel implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel; the
     * private constructor keeps this the only instance.
     */
    public static final CREATOR CREATOR = new CREATOR();

    private String condittion;
    private String formula;
    private String notes;
    private String phenomenon;
    private String steps;
    private String uses;

    public EquationModel() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering one side alone
     * would put each value into the wrong field.
     */
    public EquationModel(Parcel parcel) {
        this();
        this.formula = parcel.readString();
        this.condittion = parcel.readString();
        this.steps = parcel.readString();
        this.phenomenon = parcel.readString();
        this.uses = parcel.readString();
        this.notes = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened object holds no special contents such as file descriptors.
        return 0;
    }

    public final String getCondittion() {
        return condittion;
    }

    public final String getFormula() {
        return formula;
    }

    public final String getNotes() {
        return notes;
    }

    public final String getPhenomenon() {
        return phenomenon;
    }

    public final String getSteps() {
        return steps;
    }

    public final String getUses() {
        return uses;
    }

    public final void setCondittion(String condittion) {
        this.condittion = condittion;
    }

    public final void setFormula(String formula) {
        this.formula = formula;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setPhenomenon(String phenomenon) {
        this.phenomenon = phenomenon;
    }

    public final void setSteps(String steps) {
        this.steps = steps;
    }

    public final void setUses(String uses) {
        this.uses = uses;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order (formula, condittion, steps, phenomenon, uses, notes) must match the Parcel
        // constructor.
        parcel.writeString(this.formula);
        parcel.writeString(this.condittion);
        parcel.writeString(this.steps);
        parcel.writeString(this.phenomenon);
        parcel.writeString(this.uses);
        parcel.writeString(this.notes);
    }

    public static final class CREATOR implements Parcelable.Creator<EquationModel> {
        private CREATOR() {
        }

        @Override
        public EquationModel createFromParcel(Parcel parcel) {
            return new EquationModel(parcel);
        }

        @Override
        public EquationModel[] newArray(int size) {
            // Every slot starts as null; the framework fills the array when restoring a typed
            // array.
            return new EquationModel[size];
        }
    }
}

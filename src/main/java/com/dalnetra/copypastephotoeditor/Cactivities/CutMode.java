/*
 * Cut shapes: a free-form drawn path, four preset outlines and a smart-cut mode.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

public enum CutMode
{
    FREE_FORM, SQUARE, CIRCLE, HEART, STAR, SMART_CUT
}

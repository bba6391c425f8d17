/*
 * Names the five crop shapes, from a free-form outline to four fixed ones.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

public enum CropShape
{
    FREE_FORM,SQUARE,CIRCLE,
    HEART,STAR
}

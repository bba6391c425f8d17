/*
 * Callbacks reporting an item action by id and type, or a selection by position.
 */
package com.dalnetra.copypastephotoeditor.config;

public interface ActionListener
{
    void onItemAction(int id, String type);

    void onItemSelected(int position, String show);
}

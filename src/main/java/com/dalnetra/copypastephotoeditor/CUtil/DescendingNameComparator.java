/*
 * Orders FileEntry items by name, Z before A, by swapping the operands of String.compareTo;
 * compare delegates to compareItems.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import com.dalnetra.copypastephotoeditor.CUtil.files.FileEntry;

import java.util.Comparator;

public class DescendingNameComparator implements Comparator<FileEntry>
{
	public int compareItems(FileEntry item1, FileEntry item2) {
		return item2.getName().compareTo(item1.getName());
	}

	@Override
	public int compare(FileEntry lhs, FileEntry rhs) {
		return compareItems(lhs, rhs);
	}
}

/*
 * Saves PageRecords in a shared-preferences file, one string per page, keyed by the page index as
 * text. savePage joins the list entries and the file name with "|" after a leading "|", loadPage
 * splits that string back into a record, and deletePage removes the entry and deletes the listed
 * files from app storage.
 */
package com.jalnevo.lowidget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class PageStore {

    private static String PREF_NAME = "rahmen_share_pre";
    private SharedPreferences prefs;

    public PageStore(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Returns null when no entry exists. For example, "|a.png|b.png|bg.png" splits at its last "|"
     * into "bg.png" and "|a.png|b.png", which splits into "", "a.png" and "b.png"; starting at
     * index 1 skips the empty first piece.
     */
    public final PageRecord loadPage(int pageIndex) {
        String page = prefs.getString("" + pageIndex, "");
        if (!page.equals("")) {
            PageRecord pageRecord = new PageRecord();
            pageRecord.setIndex(pageIndex);
            int imageSeperator = page.lastIndexOf("|");
            String bgImage = "";
            // With an empty list the saved string is "|bg.png", whose last "|" is at index 0, so
            // this falls to the else branch, which keeps the empty files list and takes the text
            // after the separator.
            if (imageSeperator > 0) {
                bgImage = page.substring(imageSeperator + 1);
                String picNames = page.substring(0, imageSeperator);
                String[] pics = picNames.split("\\|");
                List pictures = new ArrayList();
                for (int index = 1; index < pics.length; index++) {
                    pictures.add(pics[index]);
                }
                pageRecord.setFiles(pictures);
            } else {
                bgImage = page.substring(imageSeperator + 1);
            }
            pageRecord.setFileName(bgImage);
            return pageRecord;
        } else {
            return null;
        }
    }

    public final void savePage(PageRecord page) {
        List pictures = page.getFiles();
        String fileName = page.getFileName();
        int pageIndex = page.getIndex();
        String picNames = "|";
        for (int i = 0; i < pictures.size(); i++) {
            picNames += (String) pictures.get(i) + "|";
        }
        picNames += fileName;
        // commit writes synchronously, so the entry is stored before this method returns.
        prefs.edit().putString(pageIndex + "", picNames).commit();
    }

    public final void deletePage(Context context, int index) {
        // The record is read before its entry is removed, so its file list is still known for
        // deleting the files below.
        PageRecord pageRecord = loadPage(index);
        prefs.edit().remove(index + "").commit();
        if (pageRecord != null) {
            List pictures = pageRecord.getFiles();
            if (pictures != null) {
                for (int i = 0; i < pictures.size(); i++) {
                    context.deleteFile((String) pictures.get(i));
                }
            }
        }

    }
}

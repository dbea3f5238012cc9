package com.drarotra.photo_ls.wiz;

/** The type of SettingsActivity's lst; the exit dialog's rows are read from the app list's JSON, so nothing reads a member of it. */
public class AppData {
}

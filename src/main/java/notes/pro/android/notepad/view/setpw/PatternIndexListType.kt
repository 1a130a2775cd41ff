/*
 * Gson type token for reading JSON as a list of point indexes.
 */
package notes.pro.android.notepad.view.setpw

import com.google.gson.reflect.TypeToken

class PatternIndexListType : TypeToken<List<Int>>()

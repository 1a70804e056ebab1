/*
 * add writes every history row, del removes it and queryHistory reads it back, rebuilding the
 * right MNew subclass through MNew.create. The per-type public methods only fix the kind string
 * and pass the tag through. Topics keep the order they were first stored in, so rowid gives both
 * the menu order and the next topic.
 */
package com.selnevo.app56.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnevo.app56.entity.MNew;
import com.selnevo.app56.entity.MPart;
import com.selnevo.app56.entity.MPicture;
import com.selnevo.app56.entity.MVideo;
import com.selnevo.app56.entity.Topic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's database: the items of types 1, 2, 4 and 6 kept under a tag ("history", "favrate"),
 * newest first, and the topics with their subscription (rss) flag.
 */
public class DBManager extends SQLiteOpenHelper {

	public DBManager(Context context) {
		// Version 1. Raising it runs onUpgrade, which wipes both tables.
		super(context, "app56.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The key (kind, tag, id) allows one row per item per list, so the same item can sit in
		// "history" and "favrate" at once.
		db.execSQL("CREATE TABLE history (kind TEXT, tag TEXT, id TEXT, t TEXT, field1 TEXT, field2 TEXT, time INTEGER, PRIMARY KEY (kind, tag, id))");
		db.execSQL("CREATE TABLE topic (id TEXT PRIMARY KEY, typeid TEXT, name TEXT, link TEXT, rss TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops and recreates both tables, which loses all history and subscriptions.
		db.execSQL("DROP TABLE IF EXISTS history");
		db.execSQL("DROP TABLE IF EXISTS topic");
		onCreate(db);
	}

	void add(String kind, MNew item, String tag) {
		ContentValues values = new ContentValues();
		values.put("kind", kind);
		values.put("tag", tag);
		values.put("id", item.getId());
		values.put("t", item.getT());
		// Only parts fill the two extra columns; other kinds leave them NULL.
		if (item instanceof MPart) {
			values.put("field1", ((MPart) item).getField1());
			values.put("field2", ((MPart) item).getField2());
		}
		// queryHistory sorts on this value descending, so the latest add comes first.
		values.put("time", System.nanoTime());
		// replace deletes any row with the same key and inserts this one. Reopening an item
		// therefore refreshes its title and time and moves it to the front instead of adding a
		// second row.
		getWritableDatabase().replace("history", null, values);
	}

	/** The items of a type kept under tag; with an id, only that item. */
	static final String WHERE = "kind = ? AND tag = ? AND (? = '' OR id = ?)";

	/**
	 * A null id is passed as '', which makes the first id clause of WHERE hold for every row; a
	 * real id fills both slots. Example: args("1", "history", null) gives {"1", "history", "",
	 * ""}.
	 */
	static String[] args(String kind, String tag, String id) {
		id = id == null ? "" : id;
		return new String[] { kind, tag, id, id };
	}

	/**
	 * With a null id this clears the whole list of that kind and tag, which the
	 * delNewHistory-style methods below rely on.
	 */
	void del(String kind, String tag, String id) {
		getWritableDatabase().delete("history", WHERE, args(kind, tag, id));
	}

	/** Newest first. */
	public ArrayList<MNew> queryHistory(String kind, String tag, String id) {
		ArrayList<MNew> items = new ArrayList<MNew>();
		for (HashMap<String, String> row : rows(getReadableDatabase().query("history", null, WHERE, args(kind, tag, id), null, null, "time DESC"))) {
			items.add(MNew.create(kind, row));
		}
		return items;
	}

	/**
	 * Returns null when the item is not stored; queryHistory applies the id filter.
	 */
	MNew first(String kind, String id, String tag) {
		ArrayList<MNew> items = queryHistory(kind, tag, id);
		return items.isEmpty() ? null : items.get(0);
	}

	/**
	 * Reads every column as a string into a map keyed by column name, then closes the cursor once
	 * it has been read through.
	 */
	static ArrayList<HashMap<String, String>> rows(Cursor cursor) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		while (cursor.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				row.put(cursor.getColumnName(i), cursor.getString(i));
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	public void addMNewHistory(MNew item, String tag) {
		add("1", item, tag);
	}

	public void delMNewHistory(MNew item, String tag) {
		del("1", tag, item.getId());
	}

	public MNew queryMNewHistoryById(String id, String tag) {
		return first("1", id, tag);
	}

	public void addMPictureHistory(MPicture item, String tag) {
		add("2", item, tag);
	}

	public void delMPictureHistory(MPicture item, String tag) {
		del("2", tag, item.getId());
	}

	public MNew queryMPictureHistoryById(String id, String tag) {
		return first("2", id, tag);
	}

	public void addMVideoHistory(MVideo item, String tag) {
		add("4", item, tag);
	}

	public void addMPartHistory(MPart item, String tag) {
		add("6", item, tag);
	}

	public void delMPartHistory(MPart item, String tag) {
		del("6", tag, item.getId());
	}

	public MNew queryMPartHistoryById(String id, String tag) {
		return first("6", id, tag);
	}

	public void delNewHistory(String tag) {
		del("1", tag, null);
	}

	public void delPictureHistory(String tag) {
		del("2", tag, null);
	}

	public void delMovieHistory(String tag) {
		del("4", tag, null);
	}

	public void delPartHistory(String tag) {
		del("6", tag, null);
	}

	/** Stores the server's topics: new ones with the server's rss flag, known ones keep theirs. */
	public void setTopics(ArrayList<Topic> topics) {
		SQLiteDatabase db = getWritableDatabase();
		for (Topic topic : topics) {
			// Inserts only an unknown id. A stored topic therefore keeps the rss flag the user
			// set, and keeps its rowid and so its place in the order.
			db.execSQL("INSERT OR IGNORE INTO topic (id, rss) VALUES (?, ?)", new Object[] { topic.getId(), topic.getRss() });
			// Runs for new and known topics alike and refreshes the fields the server supplies.
			db.execSQL("UPDATE topic SET typeid = ?, name = ?, link = ? WHERE id = ?", new Object[] { topic.getTypeid(), topic.getName(), topic.getLink(), topic.getId() });
		}
	}

	public void setTopicRss(String id, String rss) {
		getWritableDatabase().execSQL("UPDATE topic SET rss = ? WHERE id = ?", new Object[] { rss, id });
	}

	/**
	 * where is joined into the SQL text while the values stay bound arguments. Rows come back in
	 * rowid order.
	 */
	ArrayList<Topic> topics(String where, String... args) {
		ArrayList<Topic> topics = new ArrayList<Topic>();
		for (HashMap<String, String> row : rows(getReadableDatabase().rawQuery("SELECT * FROM topic WHERE " + where + " ORDER BY rowid", args))) {
			topics.add(new Topic(row));
		}
		return topics;
	}

	public ArrayList<Topic> queryTopicByTypeid(String typeid) {
		return topics("typeid = ?", typeid);
	}

	public ArrayList<Topic> queryTopicByTypeidAndRss(String typeid, String rss) {
		return topics("typeid = ? AND rss = ?", typeid, rss);
	}

	/** The topic of that type and rss stored after the one with this id, or null. */
	public Topic queryNextTopicById(String id, String typeid, String rss) {
		// If id is not stored, the subquery yields NULL, the comparison is never true and the
		// result is null. The last topic of the type also gives null.
		ArrayList<Topic> topics = topics("typeid = ? AND rss = ? AND rowid > (SELECT rowid FROM topic WHERE id = ?)", typeid, rss, id);
		return topics.isEmpty() ? null : topics.get(0);
	}
}

-- Schema of program B's notes database (DbHelper). One statement per ';'.
CREATE TABLE IF NOT EXISTS notes (
    creation INTEGER PRIMARY KEY,
    last_modification INTEGER,
    title TEXT,
    content TEXT,
    archived INTEGER DEFAULT 0,
    trashed INTEGER DEFAULT 0,
    alarm INTEGER DEFAULT null,
    reminder_fired INTEGER DEFAULT 0,
    recurrence_rule TEXT,
    latitude REAL,
    longitude REAL,
    address TEXT,
    category_id INTEGER,
    locked INTEGER DEFAULT 0,
    checklist INTEGER DEFAULT 0,
    pined INTEGER DEFAULT 0,
    sticky_color TEXT,
    sticky_type INTEGER DEFAULT 0,
    font_name TEXT,
    calendar INTEGER DEFAULT 0,
    pattern TEXT,
    tags TEXT,
    favorite INTEGER DEFAULT 0,
    last_sync INTEGER DEFAULT 0,
    user_id TEXT DEFAULT ''
);

CREATE TABLE IF NOT EXISTS categories (
    category_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    description TEXT,
    color TEXT,
    cate_lock INTEGER DEFAULT 0,
    last_modification INTEGER DEFAULT 0,
    last_sync INTEGER DEFAULT 0,
    user_id TEXT DEFAULT ''
);

CREATE TABLE IF NOT EXISTS attachments (
    attachment_id INTEGER PRIMARY KEY,
    note_id INTEGER,
    uri TEXT,
    name TEXT,
    size INTEGER,
    length INTEGER,
    mime_type TEXT,
    order_id INTEGER DEFAULT 0,
    sort_id INTEGER DEFAULT 0
);

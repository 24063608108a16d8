#!/usr/bin/env python3
"""Stand-in for the watch-progress cloud server (modules/watchprogress/api.php) that
WatchProgressAPI calls, which can't be had here. Actions save, save_batch (POST form) and
get (GET, last_sync in seconds), answered in the fields the client reads. Progress is kept in
memory per user name, latest per content id and type, stamped with the server time in seconds.
Usage: watchprogress_server.py PORT (0 = any free port); prints the bound port first.
"""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from threading import Lock
from urllib.parse import parse_qs, urlparse

FIELDS = ("content_id", "content_type", "content_title", "position_ms", "duration_ms",
          "progress_percentage", "device_id")
store = {}  # user_name -> {(content_id, content_type): entry}
lock = Lock()


def save(entry):
    with lock:
        row = {k: entry.get(k, "") for k in FIELDS}
        for k in ("position_ms", "duration_ms", "progress_percentage"):
            row[k] = int(row[k] or 0)
        row["last_updated"] = int(time.time())
        store.setdefault(entry.get("user_name", ""), {})[(row["content_id"], row["content_type"])] = row


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        q = {k: v[0] for k, v in parse_qs(urlparse(self.path).query).items()}
        if q.get("action") != "get" or not q.get("user_name"):
            return self.answer({"success": False, "error": "Invalid request"})
        since = int(q.get("last_sync") or 0)
        with lock:
            items = [r for r in store.get(q["user_name"], {}).values() if r["last_updated"] > since]
        self.answer({"success": True, "items": items, "server_time": int(time.time())})

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        action = form.get("action")
        if action == "save" and form.get("user_name") and form.get("content_id"):
            save(form)
            return self.answer({"success": True})
        if action == "save_batch":
            items = [i for i in json.loads(form.get("items", "[]")) if i.get("user_name") and i.get("content_id")]
            for item in items:
                save({k: str(v) for k, v in item.items()})
            return self.answer({"success": True, "saved_count": len(items)})
        self.answer({"success": False, "error": "Invalid request"})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()

#!/usr/bin/env python3
"""Stand-in for the book web API, used to run and test the app here.

It answers the calls of ApiService (base http://api.books.example/api-rest/v1/) with JSON
computed from the small data file books.json next to this script. It also works as an HTTP
proxy target: with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N the JVM sends the absolute
URL in the request line, and only the API host is answered; everything else (covers on the
CDN host, unknown paths) gets 404. Plain paths starting with /api-rest/v1/ work as well.

Start: python3 stubs/book_server.py 8099   (binds 127.0.0.1)
Python 3 standard library only. The `sign` and `ts` query parameters are not checked.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

API_HOST = "api.books.example"
PREFIX = "/api-rest/v1/"
DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "books.json")


def load_data(path):
    with open(path, encoding="utf-8") as f:
        data = json.load(f)
    for book in data["books"]:
        # A chapter holds "body", or "paragraphs" repeated "repeat" times (a long chapter).
        for ch in book["chapters"]:
            if "body" not in ch:
                ch["body"] = "\n".join(ch["paragraphs"] * int(ch.get("repeat", 1)))
        if book["chaptersCount"] != len(book["chapters"]):
            raise ValueError("%s: chaptersCount %d but %d chapters"
                             % (book["_id"], book["chaptersCount"], len(book["chapters"])))
    for side in data["rankings"].values():
        for r in side:
            for key in ("week", "month", "total"):
                if r[key] and r[key] not in data["rankingBooks"]:
                    raise ValueError("ranking id without books: " + r[key])
    return data


DATA = load_data(DATA_FILE)
BOOKS = {b["_id"]: b for b in DATA["books"]}


def ok(**fields):
    answer = {"code": 0, "msg": "ok"}
    answer.update(fields)
    return answer


def info(book):
    """A book as ListInfoBean.Info: every stored field but the chapters, plus lastChapter and cat."""
    out = {k: v for k, v in book.items() if k != "chapters"}
    out["lastChapter"] = book["chapters"][-1]["title"]
    out["cat"] = book["majorCate"]
    return out


def page_of(items, page, size):
    if page < 0 or size <= 0:
        return []
    return items[page * size:(page + 1) * size]


def text(book, index):
    """Chapter `index` (1-based) of a book as a Text."""
    ch = book["chapters"][index - 1]
    return {"_id": "%s-%d" % (book["_id"], index), "body": ch["body"], "book": book["_id"],
            "title": ch["title"], "index": index}


def in_category(book, major, gender):
    return book["majorCate"] == major and gender in book["gender"]


def rank(q):
    def side(rankings):
        return [{"id": r["week"], "title": r["title"], "cover": r["cover"],
                 "collapse": bool(r["collapse"]), "monthRank": r["month"] or "",
                 "totalRank": r["total"] or ""} for r in rankings]
    return ok(male=side(DATA["rankings"]["male"]), female=side(DATA["rankings"]["female"]))


def cats(q):
    answer = ok()
    for gender, names in DATA["cats"].items():
        lst = []
        for i, name in enumerate(names):
            books = [b for b in DATA["books"] if in_category(b, name, gender)]
            lst.append({"_id": "%s-%d" % (gender, i + 1), "name": name, "gender": gender,
                        "bookCount": len(books),
                        "monthlyCount": sum(b["latelyFollower"] for b in books)})
        answer[gender] = lst
    return answer


def by_categories(q):
    """type: hot = latelyFollower desc, new = updated desc, reputation = retentionRatio desc,
    over = finished books only (serial false), latelyFollower desc. Unknown type = hot."""
    books = [b for b in DATA["books"] if in_category(b, q.s("major"), q.s("gender"))]
    kind = q.s("type")
    if kind == "new":
        books.sort(key=lambda b: b["updated"], reverse=True)
    elif kind == "reputation":
        books.sort(key=lambda b: b["retentionRatio"], reverse=True)
    else:
        if kind == "over":
            books = [b for b in books if not b["serial"]]
        books.sort(key=lambda b: b["latelyFollower"], reverse=True)
    return ok(result=[info(b) for b in page_of(books, q.i("page", 0), q.i("pageSize", 20))])


def ranking(q, rank_id):
    ids = DATA["rankingBooks"].get(rank_id, [])
    books = [BOOKS[i] for i in ids if i in BOOKS]
    return ok(result=[info(b) for b in page_of(books, q.i("page", 0), q.i("pageSize", 20))])


def chapters(q, book_id):
    book = BOOKS.get(book_id)
    if book is None:
        return ok(result=[])
    return ok(result=[{"_id": "%s-%d" % (book_id, n), "book": book_id, "indexs": n,
                       "title": ch["title"], "link": "book/%s?index=%d" % (book_id, n),
                       "unreadble": False}
                      for n, ch in enumerate(book["chapters"], 1)])


def book_text(q, book_id):
    book = BOOKS.get(book_id)
    index = q.i("index", 0)
    if book is None or not 1 <= index <= len(book["chapters"]):
        return ok(result=None)
    return ok(result=text(book, index))


def texts(q, book_id):
    book = BOOKS.get(book_id)
    if book is None:
        return ok(result=[])
    numbers = page_of(list(range(1, len(book["chapters"]) + 1)), q.i("page", 0), q.i("pageSize", 20))
    return ok(result=[text(book, n) for n in numbers])


def search(q):
    s = q.s("s").strip().casefold()
    if not s:
        return ok(result=[])
    return ok(result=[info(b) for b in DATA["books"]
                      if s in b["title"].casefold() or s in b["author"].casefold()])


def hot_words(q):
    return ok(hotWords=list(DATA["hotWords"]))


def recommend(q):
    book = BOOKS.get(q.s("bookId"))
    if book is None:
        return ok(result=[])
    return ok(result=[info(b) for b in DATA["books"]
                      if b["majorCate"] == book["majorCate"] and b["_id"] != book["_id"]])


FIXED = {"rank": rank, "cats": cats, "book/by-categories": by_categories, "book/search": search,
         "book/recommend": recommend, "hot_words": hot_words}
# Checked after FIXED, so book/search etc. never reach book/{bookId}.
WITH_ID = {"ranking": ranking, "chapters": chapters, "book": book_text, "texts": texts}


class Query:
    def __init__(self, raw):
        self.values = parse_qs(raw, keep_blank_values=True, encoding="utf-8")

    def s(self, name, default=""):
        return self.values.get(name, [default])[0]

    def i(self, name, default):
        try:
            return int(self.s(name))
        except ValueError:
            return default


def answer_for(target):
    """JSON object for a request target (absolute URL or path), or None for 404."""
    parts = urlsplit(target)
    if parts.scheme and (parts.hostname or "").lower() != API_HOST:
        return None
    path = parts.path
    if not path.startswith(PREFIX):
        return None
    route = unquote(path[len(PREFIX):]).strip("/")
    q = Query(parts.query)
    if route in FIXED:
        return FIXED[route](q)
    head, _, rest = route.partition("/")
    if head in WITH_ID and rest and "/" not in rest:
        return WITH_ID[head](q, rest)
    return None


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "BookStandIn/1.0"

    def reply(self, status, body, content_type, send_body=True):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if send_body:
            self.wfile.write(body)

    def do_GET(self, send_body=True):
        try:
            answer = answer_for(self.path)
        except Exception as e:  # a fault here must not leave the client hanging
            self.log_error("fault for %s: %r", self.path, e)
            self.reply(500, b"server fault\n", "text/plain; charset=utf-8", send_body)
            return
        if answer is None:
            self.reply(404, b"not found\n", "text/plain; charset=utf-8", send_body)
        else:
            body = json.dumps(answer, ensure_ascii=False).encode("utf-8")
            self.reply(200, body, "application/json; charset=utf-8", send_body)

    def do_HEAD(self):
        self.do_GET(send_body=False)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8099
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("book stand-in on http://127.0.0.1:%d (proxy or %s)" % (port, PREFIX), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()

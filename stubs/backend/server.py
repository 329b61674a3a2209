#!/usr/bin/env python3
# Stand-in for the app's web servers: jobs and news APIs, the PDF notice and the IFSC endpoint.
"""python3 stubs/backend/server.py [--port 8642] [--https-port 443 (0: off)] [--out target/backend]

Answers from jobs.json, news.json, ifsc.json (dates: day offsets from today): POST /jobs (iCount),
POST /job (iJobsID), GET /news/<category>?offset=N, GET /files/notice.pdf, POST
/templates/policybazaar/getifscval.php (task, bankname, statename, districtname, branchname),
all also over HTTPS, with a certificate for www.policybazaar.com made in --out on first start.
"""
import argparse, datetime, json, os, ssl, subprocess, sys, threading, urllib.parse
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
HOST, IFSC_PATH = "www.policybazaar.com", "/templates/policybazaar/getifscval.php"
JOBS, NEWS, IFSC = (json.load(open(os.path.join(HERE, n), encoding="utf-8"))
                    for n in ("jobs.json", "news.json", "ifsc.json"))
JOBS["jobs"] = [dict(zip(JOBS["fields"], row)) for row in JOBS["jobs"]]
for cat in NEWS["categories"].values():
    cat["items"] = [dict(zip(NEWS["fields"], row)) for row in cat["items"]]


def stamp(days, hour=10, fmt="%Y-%m-%d %H:%M:%S"):
    d = datetime.datetime.now().replace(hour=hour, minute=0, second=0, microsecond=0)
    return (d + datetime.timedelta(days=days)).strftime(fmt)


def page(items, offset):
    return items[offset:offset + 10] if offset >= 0 else []


def jobs():
    """Newest first; "age" (days) becomes dJobDate, "posts" is left for /job."""
    return [dict({k: v for k, v in j.items() if k not in ("age", "posts")},
                 dJobDate=stamp(-j["age"], fmt="%Y-%m-%d"))
            for j in sorted(JOBS["jobs"], key=lambda j: j["age"])]


def job_posts(job_id, notice):
    """Post rows: [vPostName, iNoPost, vSalary, vQualification, vAgeLimit, days left, link]."""
    return [{"iJobPostsID": str(int(job_id) * 10 + i), "iJobsID": job_id, "vPostName": name,
             "iNoPost": count, "vSalary": pay, "vQualification": qual, "vAgeLimit": age,
             "dLastDate": stamp(left, fmt="%Y-%m-%d"),
             "vApplyLink": notice if link == "notice" else link,
             "eStatus": "Active" if left >= 0 else "Inactive",
             "dCreatedAt": stamp(-j["age"], 9), "tModifiedAt": stamp(-j["age"], 11)}
            for j in JOBS["jobs"] if j["iJobsID"] == job_id
            for i, (name, count, pay, qual, age, left, link) in enumerate(j["posts"], 1)]


def news(category, notice):
    """Newest first; "from"/"to" (days) become active_from/active_to, "site" the links."""
    cat = NEWS["categories"].get(category, {"items": []})
    out = []
    for n in sorted(cat["items"], key=lambda n: n["from"]):
        links = [(n["site"], cat["action"]), (notice, "Notification (PDF)"),
                 (n["site"], "Official website")]
        ul = "<ul>%s</ul>" % "".join('<li><a href="%s">%s</a></li>' % l for l in links)
        out.append({"active_from": stamp(-n["from"]), "active_to": stamp(n["to"], 11),
                    "status": "1", "category_image": "",
                    "news_date": stamp(-n["from"], fmt="%Y-%m-%d"),
                    "news_description": "<p>%s</p>%s" % (n["text"], ul),
                    "news_hindi_description": "<p>%s</p>%s" % (n["hindi"], ul),
                    "news_heading": n["heading"], "news_hindi_heading": n["hindi"],
                    "news_image": "", "news_status": "1", "category_name": cat["name"]})
    return out


def same(a, b):
    return a.strip().casefold() == (b or "").strip().casefold()


def pick(mapping, name):
    """(key, value) for the key equal to name, case and outer spaces ignored; else ("", {})."""
    return next(((k, v) for k, v in mapping.items() if same(k, name)), ("", {}))


def ifsc(form):
    """Branch rows: [branch, ifsc, micr, address, contact]. Unknown names give []."""
    task = form.get("task")
    bank, states = pick(IFSC["banks"], form.get("bankname"))
    state, districts = pick(states, form.get("statename"))
    district, branches = pick(districts, form.get("districtname"))
    lists = {"getstate": ("state", states), "getdistrict": ("district", districts),
             "getbranch": ("branch", [b[0] for b in branches])}
    if task in lists:
        return [{lists[task][0]: name} for name in lists[task][1]]
    return [{"bank": bank, "ifsc": b[1], "micr": b[2], "branch": b[0], "address": b[3],
             "contact": b[4], "district": district, "state": state}
            for b in branches if task == "getdetail" and same(b[0], form.get("branchname"))]


def make_pdf(pages):
    """PDF 1.4, one Helvetica text page per list of lines, with computed xref offsets."""
    esc = lambda s: s.encode("ascii", "replace").replace(b"\\", b"\\\\").replace(
        b"(", b"\\(").replace(b")", b"\\)")
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>", b"",
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    for lines in pages:
        text = b"BT /F1 12 Tf 16 TL 56 790 Td " + b" ".join(b"(%s) '" % esc(l) for l in lines) + b" ET"
        objs.append(b"<< /Length %d >>\nstream\n%s\nendstream" % (len(text), text))
        objs.append(b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources"
                    b" << /Font << /F1 3 0 R >> >> /Contents %d 0 R >>" % len(objs))
    kids = b" ".join(b"%d 0 R" % n for n in range(5, len(objs) + 1, 2))
    objs[1] = b"<< /Type /Pages /Kids [%s] /Count %d >>" % (kids, len(pages))
    out, offsets = bytearray(b"%PDF-1.4\n%\xe2\xe3\xcf\xd3\n"), []
    for i, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n%s\nendobj\n" % (i, obj)
    xref = len(out)
    out += b"xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1)
    out += b"".join(b"%010d 00000 n \n" % o for o in offsets)
    out += b"trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)
    return bytes(out)


def notice_pdf():
    """Page 1: the first job with a post linking the notice; page 2: that job's posts."""
    job = next(j for j in JOBS["jobs"] if any(p[6] == "notice" for p in j["posts"]))
    desc = job["vJobDesc"]
    first = ["RECRUITMENT NOTICE", "", job["vJobTitle"],
             "Date: " + stamp(-job["age"], fmt="%d-%m-%Y"), ""] + [
                 desc[i:i + 80] for i in range(0, len(desc), 80)]
    second = ["VACANCIES", ""]
    for name, count, pay, qual, age, left, _ in job["posts"]:
        second += ["%s: %s posts" % (name, count), "  Pay %s; %s; age %s" % (pay, qual, age),
                   "  Last date " + stamp(left, fmt="%d-%m-%Y"), ""]
    return make_pdf([first, second])


def read_form(handler):
    """Fields of a multipart/form-data or urlencoded body."""
    h = handler.headers
    body = handler.rfile.read(int(h.get("Content-Length") or 0))
    ctype = h.get("Content-Type", "")
    if not ctype.lower().startswith("multipart/"):
        return {k: v[-1] for k, v in urllib.parse.parse_qs(body.decode("utf-8", "replace")).items()}
    msg = BytesParser(policy=policy.HTTP).parsebytes(
        b"Content-Type: %s\r\n\r\n%s" % (ctype.encode("latin-1"), body))
    return {p.get_param("name", header="content-disposition"):
            (p.get_payload(decode=True) or b"").decode("utf-8", "replace")
            for p in (msg.iter_parts() if msg.is_multipart() else [])}


def number(text):
    return int(text) if (text or "").strip().lstrip("-").isdigit() else None


class Handler(BaseHTTPRequestHandler):
    http_port = 8642

    def log_message(self, fmt, *args):
        sys.stderr.write("backend %s %s\n" % (self.server.scheme, fmt % args))

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def route(self):
        url = urllib.parse.urlsplit(self.path)
        notice = "http://127.0.0.1:%d/files/notice.pdf" % self.http_port
        return "/" + url.path.lstrip("/"), urllib.parse.parse_qs(url.query), notice

    def do_GET(self):
        path, query, notice = self.route()
        if path == "/files/notice.pdf":
            return self.send(200, notice_pdf(), "application/pdf")
        if path.startswith("/news/"):
            offset = number(query.get("offset", ["0"])[-1] or "0")
            if offset is None:
                return self.send(400, {"error": "offset must be a number"})
            return self.send(200, {"NewsApp": page(news(path[6:], notice), offset)})
        self.send(404, {"error": "not found"})

    def do_POST(self):
        path, _, notice = self.route()
        form = read_form(self)
        if path == "/jobs":
            offset = number(form.get("iCount", "0"))
            if offset is None:
                return self.send(400, {"error": "iCount must be a number"})
            return self.send(200, {"jobs": page(jobs(), offset)})
        if path == "/job":
            return self.send(200, {"jobPosts": job_posts(form.get("iJobsID", "").strip(), notice)})
        if path == IFSC_PATH:
            return self.send(200, ifsc(form))
        self.send(404, {"error": "not found"})


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def __init__(self, port, scheme, tls=None):
        super().__init__(("127.0.0.1", port), Handler)
        self.scheme, self.tls = scheme, tls

    def finish_request(self, request, client_address):
        if self.tls is None:
            return super().finish_request(request, client_address)
        request = self.tls.wrap_socket(request, server_side=True)  # handshake in this thread
        try:
            super().finish_request(request, client_address)
        finally:
            self.shutdown_request(request)

    def handle_error(self, request, client_address):
        sys.stderr.write("backend %s %s: %r\n" % (self.scheme, client_address[0], sys.exc_info()[1]))


def certificate(out):
    """Makes a self-signed cert.pem/key.pem and truststore.p12 when missing; writes hosts."""
    os.makedirs(out, exist_ok=True)
    cert, key, store = (os.path.join(out, n) for n in ("cert.pem", "key.pem", "truststore.p12"))
    if not (os.path.exists(cert) and os.path.exists(key)):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-sha256",
                        "-days", "3650", "-subj", "/CN=" + HOST, "-addext", "subjectAltName=DNS:"
                        + HOST, "-keyout", key, "-out", cert], check=True, capture_output=True)
        if os.path.exists(store):
            os.remove(store)
    if not os.path.exists(store):
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", HOST, "-file", cert,
                        "-keystore", store, "-storetype", "PKCS12", "-storepass", "changeit"],
                       check=True, capture_output=True)
    with open(os.path.join(out, "hosts"), "w") as f:
        f.write("# Stand-in for the app's web servers: the IFSC host is this machine\n"
                "127.0.0.1 %s\n127.0.0.1 localhost\n" % HOST)
    return cert, key


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's web servers.")
    ap.add_argument("--port", type=int, default=8642)
    ap.add_argument("--https-port", type=int, default=443, help="0 turns HTTPS off")
    ap.add_argument("--out", default="target/backend", help="for the certificate files and hosts")
    args = ap.parse_args()
    Handler.http_port = args.port
    http = Server(args.port, "http")
    if args.https_port:
        tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        tls.load_cert_chain(*certificate(args.out))
        threading.Thread(target=Server(args.https_port, "https", tls).serve_forever,
                         daemon=True).start()
    print("backend ready: http %d, https %s, out %s" % (
        args.port, args.https_port or "off", args.out), flush=True)
    try:
        http.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()

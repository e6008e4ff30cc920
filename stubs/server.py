#!/usr/bin/env python3
# Stand-in for the MedDocket ICE app's web service (the real one can't be had) and for the
# cell-tower lookup at http://www.google.com/glm/mmap. Test fixture only, not the real service.
#
#   HTTPS on 127.0.0.1:443 for every host name (app-service.example, service.example,
#   mobile-api.example, records.example, api.example, ...): JSON methods routed on the LAST
#   non-empty path segment, parameters in the query parameter request_body (JSON object) or,
#   for POST, in the JSON body; profile photos under /photos/<student id>.png.
#   HTTP on 127.0.0.1:80: the same, plus POST /glm/mmap (binary cell-id lookup).
#
# State (device bindings, scan log) lives in memory, loaded from data.json at start.
#
# Python 3 standard library only. Started by start.sh; see --help.

import argparse
import copy
import datetime
import io
import json
import os
import re
import ssl
import struct
import sys
import threading
import traceback
import urllib.parse
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))

# Messages
MSG_NOT_REGISTERED = "User not registered. Please contact your school administrator."
MSG_OTHER_DEVICE = "This user is already registered on another device. Please delink that device first."
MSG_NO_DEVICE_ID = "Device id not found. Please try again."
MSG_DEVICE_NOT_BOUND = "This device is not registered for this user. Please register again."
MSG_INVALID_PASSWORD = "Invalid password"
MSG_INVALID_SCANNER = "Invalid user or device. Please register this device again."
MSG_NO_STUDENT = "No student found for this QR code"
MSG_NO_KEY_INFO = "No key medical information found"
MSG_NO_HISTORY = "No scan history found"
MSG_DELINKED = "Device delinked successfully"

KEY_INFO_LISTS = ["FoodAllergy", "DrugAllergy", "EnvironmentalAllergy", "Medication",
                  "MedicalCondition", "RiskFactor", "TetanusDate"]


def log(msg):
    ts = datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")
    sys.stdout.write("%s %s\n" % (ts, msg))
    sys.stdout.flush()


# ---------------------------------------------------------------------------------------------
# State

class State:
    def __init__(self, data_path):
        self.data_path = data_path
        self.lock = threading.RLock()
        self.reset()

    def reset(self):
        with open(self.data_path, "r", encoding="utf-8") as f:
            data = json.load(f)
        with self.lock:
            self.data = data
            self.scanners = {s["UserId"]: copy.deepcopy(s) for s in data["scanners"]}
            self.students = {s["id"]: s for s in data["students"]}
            self.cells = {(int(c["cellId"]), int(c["lac"])): c for c in data.get("cells", [])}
            self.logs = []  # list of dicts, in LogId order
            self.next_log_id = int(data.get("first_log_id", 1))
            self.photo_cache = {}
        log("state loaded from %s: %d scanners, %d students, %d cells"
            % (self.data_path, len(self.scanners), len(self.students), len(self.cells)))

    # helpers -----------------------------------------------------------------------------

    def valid_scanner(self, scanner_id, imei):
        """The scanner with this id when it is bound to this (non-empty) device id, else None."""
        s = self.scanners.get(str(scanner_id).strip()) if scanner_id is not None else None
        if s is None or not imei or s.get("IMEINo") is None:
            return None
        return s if s["IMEINo"] == str(imei) else None

    def photo_url(self, student):
        return self.data.get("photo_base_url", "https://records.example/photos/") + student["id"] + ".png"

    def school_name(self):
        school = self.data.get("school", {})
        if school.get("SchoolName"):
            return school["SchoolName"]
        plans = school.get("PlanDetails") or []
        return plans[0].get("Organization") if plans else None

    @staticmethod
    def ten_digits(number):
        digits = re.sub(r"\D", "", str(number or ""))
        return digits[-10:] if len(digits) >= 10 else (digits or None)

    # methods -----------------------------------------------------------------------------

    def ValidateUserFirstLogin(self, p):
        name = str(p.get("UserName") or "").strip().casefold()
        mobile = re.sub(r"\s", "", str(p.get("MobileNo") or ""))
        imei = p.get("IMEINo")
        if not imei or not str(imei).strip():
            return {"ErrorCode": 1, "ErrorMessage": MSG_NO_DEVICE_ID}
        imei = str(imei)
        with self.lock:
            for s in self.scanners.values():
                if name and s["Name"].strip().casefold() == name and s["MobileNo"] == mobile:
                    if s.get("IMEINo") is None or s["IMEINo"] == imei:
                        s["IMEINo"] = imei
                        s["Device"] = {k: p.get(k) for k in
                                       ("OperatorName", "ModelName", "ModelAndroidVersion", "AppVersion")}
                        return {"ErrorCode": 0, "ErrorMessage": "Registration successful",
                                "UserId": s["UserId"]}
                    return {"ErrorCode": 1, "ErrorMessage": MSG_OTHER_DEVICE}
        return {"ErrorCode": 1, "ErrorMessage": MSG_NOT_REGISTERED}

    def ValidateUserSecondLogin(self, p):
        with self.lock:
            s = self.scanners.get(str(p.get("ScannerUserId") or "").strip())
            if s is None:
                return {"ErrorCode": 1, "ErrorMessage": MSG_NOT_REGISTERED}
            if self.valid_scanner(s["UserId"], p.get("IMEINo")) is None:
                return {"ErrorCode": 1, "ErrorMessage": MSG_DEVICE_NOT_BOUND}
            if str(p.get("PassWord") or "") != s["Password"]:
                return {"ErrorCode": 1, "ErrorMessage": MSG_INVALID_PASSWORD}
            return {"ErrorCode": 0, "ErrorMessage": "Login successful", "UserId": s["UserId"]}

    def GetAppVersion(self, p):
        return {"AppVersionCode": str(self.data["latest_version_code"]), "ErrorCode": 0,
                "ErrorMessage": ""}

    def GetStudentProfile(self, p):
        with self.lock:
            scanner = self.valid_scanner(p.get("ScannerUserId"), p.get("IMEINo"))
            if scanner is None:
                return {"ErrorCode1": 2, "ErrorCode2": 4, "ErrorCode3": 4,
                        "ErrorMessage": MSG_INVALID_SCANNER}
            student = self.students.get(str(p.get("SudentUserId") or "").strip())
            if student is None:
                return {"ErrorCode1": 1, "ErrorCode2": 4, "ErrorCode3": 4,
                        "ErrorMessage": MSG_NO_STUDENT}
            log_id = self.next_log_id
            self.next_log_id += 1
            self.logs.append({
                "LogId": log_id,
                "ScannerUserId": scanner["UserId"],
                "SudentUserId": student["id"],
                "IMEINo": p.get("IMEINo"),
                "Date": datetime.datetime.now().strftime("%d-%m-%Y %I:%M %p"),
                "Location": p.get("Location"),
            })
            emergency = [{k: c.get(k) for k in ("Name", "ContactNo", "ContactType")}
                         for c in student.get("emergency_contacts", [])]
            healthcare = [{k: c.get(k) for k in ("Name", "ContactNo", "ContactType")}
                          for c in student.get("healthcare_contacts", [])]
            base = dict(student["profile"])
            base["ProfilePhoto"] = self.photo_url(student) if student.get("photo_colour") else None
            base["ScannerName"] = scanner["Name"]
            base["SchoolName"] = self.school_name()
            base["LogId"] = log_id
            # one entry per emergency contact, with that contact's number; ContactNo only for
            # the contacts who are texted
            entries = [dict(base, EmergencyContact=c.get("ContactNo"),
                            ContactNo=self.ten_digits(c.get("ContactNo")) if c.get("sms") else None)
                       for c in student.get("emergency_contacts", [])]
            if not entries:  # no emergency contacts: the profile once, without numbers
                entries.append(dict(base, EmergencyContact=None, ContactNo=None))
            out = {"ErrorCode1": 0,
                   "ErrorCode2": 0 if emergency else 4,
                   "ErrorCode3": 0 if healthcare else 4,
                   "ErrorMessage": "",
                   "StudentData": entries}
            if emergency:
                out["EmergenyContact"] = emergency
            if healthcare:
                out["HealthCareProvider"] = healthcare
            return out

    def UpdateLogData(self, p):
        try:
            log_id = int(p.get("LogId"))
        except (TypeError, ValueError):
            return {"ErrorCode": 1, "ErrorMessage": "Invalid log id"}
        with self.lock:
            for e in self.logs:
                if e["LogId"] == log_id:
                    if e["ScannerUserId"] != str(p.get("ScannerUserId") or "").strip():
                        break
                    if p.get("Location") is not None:
                        e["Location"] = p.get("Location")
                    e["Updated"] = True
                    return {"ErrorCode": 0, "ErrorMessage": "Log updated successfully"}
        return {"ErrorCode": 1, "ErrorMessage": "Scan log entry not found"}

    def GetHistoryDetails(self, p):
        with self.lock:
            scanner = self.valid_scanner(p.get("ScannerUserId"), p.get("IMEINo"))
            if scanner is None:
                return {"ErrorCode1": 2, "ErrorMessage": MSG_INVALID_SCANNER}
            rows = []
            for e in sorted((e for e in self.logs if e["ScannerUserId"] == scanner["UserId"]),
                            key=lambda e: e["LogId"], reverse=True):
                prof = self.students[e["SudentUserId"]]["profile"]
                rows.append({"StudentName": prof.get("StudentName"),
                             "Standard": prof.get("Standard"),
                             "Division": prof.get("Division"),
                             "RollNo": prof.get("RollNo"),
                             "RegistrationNo": prof.get("StudentRegNo"),
                             "Date": e["Date"],
                             "Location": e["Location"]})
            if not rows:
                return {"ErrorCode1": 4, "ErrorMessage": MSG_NO_HISTORY}
            return {"ErrorCode1": 0, "ErrorMessage": "", "Data": rows}

    def GetUserKeyInfo(self, p):
        with self.lock:
            if self.valid_scanner(p.get("ScannerUserId"), p.get("IMEINo")) is None:
                return {"ErrorCode1": 2, "ErrorMessage": MSG_INVALID_SCANNER}
            student = self.students.get(str(p.get("SudentUserId") or "").strip())
            if student is None:
                out = {"ErrorCode%d" % (i + 1): 4 for i in range(7)}
                out.update({"ErrorCode1": 1, "ErrorMessage": MSG_NO_STUDENT})
                return out
            ki = student.get("key_info") or {}
            out = {}
            for i, key in enumerate(KEY_INFO_LISTS):
                items = ki.get(key) or []
                out["ErrorCode%d" % (i + 1)] = 0 if items else 4
                if items:
                    out[key] = items
            out["ErrorMessage"] = MSG_NO_KEY_INFO if not any(ki.get(k) for k in KEY_INFO_LISTS) else ""
            return out

    def GetSchoolPlanDetails(self, p):
        with self.lock:
            if self.valid_scanner(p.get("ScannerUserId"), p.get("IMEINo")) is None:
                return {"ErrorCode1": 2, "ErrorMessage": MSG_INVALID_SCANNER}
            return {"ErrorCode1": 0, "ErrorMessage": "",
                    "PlanDetails": self.data.get("school", {}).get("PlanDetails", [])}

    def AppDeactivation(self, p):
        with self.lock:
            s = self.valid_scanner(p.get("ScannerUserId"), p.get("IMEINo"))
            if s is None:
                return {"ErrorCode": 1, "ErrorMessage": MSG_DEVICE_NOT_BOUND}
            s["IMEINo"] = None
            s.pop("Device", None)
            return {"ErrorCode": 0, "ErrorMessage": MSG_DELINKED}

    METHODS = ["ValidateUserFirstLogin", "ValidateUserSecondLogin", "GetAppVersion",
               "GetStudentProfile", "UpdateLogData", "GetHistoryDetails", "GetUserKeyInfo",
               "GetSchoolPlanDetails", "AppDeactivation"]

    def method(self, name):
        for m in self.METHODS:
            if m.lower() == name.lower():
                return getattr(self, m)
        return None

    # photo ---------------------------------------------------------------------------------

    def photo_png(self, student_id):
        with self.lock:
            student = self.students.get(student_id)
            if student is None or not student.get("photo_colour"):
                return None
            png = self.photo_cache.get(student_id)
            if png is None:
                png = solid_png(student["photo_colour"], 64)
                self.photo_cache[student_id] = png
            return png

    # cell lookup -----------------------------------------------------------------------------

    def cell(self, cell_id, lac):
        return self.cells.get((cell_id, lac))


def solid_png(colour, size):
    """A size x size PNG of one RGB colour ("#RRGGBB")."""
    c = colour.lstrip("#")
    rgb = bytes(int(c[i:i + 2], 16) for i in (0, 2, 4))
    raw = b"".join(b"\x00" + rgb * size for _ in range(size))

    def chunk(kind, payload):
        return (struct.pack(">I", len(payload)) + kind + payload
                + struct.pack(">I", zlib.crc32(kind + payload) & 0xFFFFFFFF))

    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9))
            + chunk(b"IEND", b""))


# ---------------------------------------------------------------------------------------------
# Java DataInput/DataOutput helpers for the cell lookup

class JavaDataReader:
    def __init__(self, data):
        self.b = io.BytesIO(data)

    def _read(self, n):
        chunk = self.b.read(n)
        if len(chunk) != n:
            raise ValueError("body too short")
        return chunk

    def short(self):
        return struct.unpack(">h", self._read(2))[0]

    def byte(self):
        return struct.unpack(">b", self._read(1))[0]

    def int(self):
        return struct.unpack(">i", self._read(4))[0]

    def long(self):
        return struct.unpack(">q", self._read(8))[0]

    def utf(self):
        n = struct.unpack(">H", self._read(2))[0]
        raw = self._read(n).replace(b"\xc0\x80", b"\x00")  # modified UTF-8: NUL as C0 80
        s = raw.decode("utf-8", errors="surrogatepass")      # supplementary chars as 2 surrogates
        return s.encode("utf-16-be", errors="surrogatepass").decode("utf-16-be")

    def at_end(self):
        return self.b.read(1) == b""


def java_utf(s):
    out = bytearray()
    for unit in struct.unpack(">%dH" % (len(s.encode("utf-16-be")) // 2), s.encode("utf-16-be")):
        if 1 <= unit <= 0x7F:
            out.append(unit)
        elif unit <= 0x7FF:
            out += bytes([0xC0 | (unit >> 6), 0x80 | (unit & 0x3F)])
        else:
            out += bytes([0xE0 | (unit >> 12), 0x80 | ((unit >> 6) & 0x3F), 0x80 | (unit & 0x3F)])
    return struct.pack(">H", len(out)) + bytes(out)


def parse_cell_request(body):
    r = JavaDataReader(body)
    if r.short() != 21:
        raise ValueError("first short is not 21")
    r.long()
    r.utf(); r.utf(); r.utf(); r.utf()       # language, platform, version, source
    if r.byte() != 27:
        raise ValueError("request type byte is not 27")
    r.int(); r.int(); r.int()
    r.utf()
    cell_id = r.int()
    lac = r.int()
    for _ in range(4):
        r.int()
    return cell_id, lac


def cell_reply(cell):
    out = struct.pack(">hb", 0, 0)
    if cell is None:
        return out + struct.pack(">i", 1)
    return (out + struct.pack(">iiiii", 0, int(round(float(cell["lat"]) * 1e6)),
                              int(round(float(cell["lon"]) * 1e6)),
                              int(cell.get("accuracy", 1000)), 0)
            + java_utf(""))


# ---------------------------------------------------------------------------------------------
# HTTP

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"   # so Expect: 100-continue is honoured; every reply closes
    server_version = "MedDocketStub/1.0"
    timeout = 60                    # idle connections (e.g. a connect() never used) end here

    def log_message(self, fmt, *args):
        log("%s %s:%s %s" % (self.server.label, self.client_address[0],
                             self.client_address[1], fmt % args))

    # plumbing --------------------------------------------------------------------------------

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            body = bytearray()
            while True:
                line = self.rfile.readline(65537)
                size = int(line.split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline(65537) not in (b"\r\n", b"\n", b""):
                        pass
                    return bytes(body)
                body += self.rfile.read(size)
                self.rfile.readline(65537)
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n > 0 else b""

    def reply(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Connection", "close")
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)
        self.close_connection = True

    def reply_json(self, code, obj):
        body = json.dumps(obj, ensure_ascii=True).encode("ascii")
        log("  -> %d %s" % (code, body.decode("ascii")[:2000]))
        self.reply(code, body, "application/json; charset=utf-8")

    def segments(self):
        path = urllib.parse.urlsplit(self.path).path
        return [urllib.parse.unquote(s) for s in path.split("/") if s]

    # verbs -----------------------------------------------------------------------------------

    def do_GET(self):
        self.dispatch(b"")

    def do_HEAD(self):
        self.dispatch(b"")

    def do_POST(self):
        self.dispatch(self.read_body())

    def dispatch(self, body):
        try:
            self._dispatch(body)
        except Exception:
            log("ERROR\n" + traceback.format_exc())
            try:
                self.reply_json(500, {"error": "internal error in stand-in"})
            except Exception:
                pass

    def _dispatch(self, body):
        state = self.server.state
        segs = self.segments()
        host = (self.headers.get("Host") or "").split(":")[0]

        # cell-tower lookup
        if [s.lower() for s in segs] == ["glm", "mmap"]:
            if self.command != "POST":
                return self.reply_json(405, {"error": "POST only"})
            try:
                cell_id, lac = parse_cell_request(body)
            except (ValueError, struct.error, UnicodeDecodeError) as e:
                log("  mmap: bad body (%s): %s" % (e, body.hex()))
                return self.reply(400, b"bad request body\n", "text/plain")
            cell = state.cell(cell_id, lac)
            log("  mmap: cellId=%d lac=%d -> %s" % (cell_id, lac, cell))
            return self.reply(200, cell_reply(cell), "application/binary")

        # profile photos
        if len(segs) == 2 and segs[0] == "photos":
            sid = segs[1][:-4] if segs[1].lower().endswith(".png") else segs[1]
            png = state.photo_png(sid)
            if png is None:
                return self.reply(404, b"no such photo\n", "text/plain")
            return self.reply(200, png, "image/png")

        if not segs:
            return self.reply_json(404, {"error": "no method"})
        name = segs[-1]
        fn = state.method(name)
        if fn is None:
            log("  unknown method %r (host %s)" % (name, host))
            return self.reply_json(404, {"error": "unknown method %s" % name})

        params = {}
        query = urllib.parse.parse_qs(urllib.parse.urlsplit(self.path).query, keep_blank_values=True)
        raw = (query.get("request_body") or [None])[0]
        if raw:
            try:
                v = json.loads(raw)
            except ValueError:
                return self.reply_json(400, {"error": "request_body is not JSON"})
            if isinstance(v, dict):
                params.update(v)
        if body:
            try:
                v = json.loads(body.decode("utf-8"))
            except (ValueError, UnicodeDecodeError):
                return self.reply_json(400, {"error": "body is not JSON"})
            if isinstance(v, dict):
                params.update(v)
        log("  %s on %s params=%s" % (fn.__name__, host, json.dumps(params, ensure_ascii=True)))
        return self.reply_json(200, fn(params))


class PlainServer(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True
    label = "http"


class TLSServer(PlainServer):
    """The TLS handshake runs in the request's own thread, so a slow client can't hold up accept."""
    label = "https"

    def __init__(self, addr, handler, context):
        self.context = context
        super().__init__(addr, handler)

    def finish_request(self, request, client_address):
        request.settimeout(Handler.timeout)
        try:
            tls = self.context.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError) as e:
            log("https %s:%s handshake failed: %s" % (client_address[0], client_address[1], e))
            return
        try:
            self.RequestHandlerClass(tls, client_address, self)
        finally:
            try:
                tls.close()
            except OSError:
                pass


def main():
    ap = argparse.ArgumentParser(description="MedDocket ICE web service stand-in")
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"))
    ap.add_argument("--cert", default=os.path.join(HERE, "run", "server.pem"),
                    help="PEM file with the private key and certificate")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--https-port", type=int, default=443)
    ap.add_argument("--http-port", type=int, default=80)
    ap.add_argument("--pidfile", default=None)
    args = ap.parse_args()

    state = State(args.data)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(args.cert)

    servers = []
    https = TLSServer((args.host, args.https_port), Handler, ctx)
    https.state = state
    servers.append(https)
    http = PlainServer((args.host, args.http_port), Handler)
    http.state = state
    servers.append(http)

    threads = [threading.Thread(target=s.serve_forever, name=s.label, daemon=True) for s in servers]
    for t in threads:
        t.start()
    if args.pidfile:
        with open(args.pidfile, "w") as f:
            f.write("%d\n" % os.getpid())
    log("serving https on %s:%d and http on %s:%d (pid %d)"
        % (args.host, args.https_port, args.host, args.http_port, os.getpid()))

    import signal
    stop = threading.Event()
    signal.signal(signal.SIGTERM, lambda *a: stop.set())
    signal.signal(signal.SIGINT, lambda *a: stop.set())
    while not stop.wait(3600):
        pass
    log("stopping")
    for s in servers:
        s.shutdown()
        s.server_close()
    if args.pidfile:
        try:
            os.remove(args.pidfile)
        except OSError:
            pass


if __name__ == "__main__":
    main()

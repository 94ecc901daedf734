#!/usr/bin/env python3
"""Stand-in for the online survey service (its private REST API, /api/v1/private/...), for running
the app locally. Python 3 standard library only. All state lives in memory, loaded at start from a
JSON data file (see sample-data.json); every answer is computed from that state and earlier calls.
Usage: server.py DATA.json [--port 443] [--cert C --key K] [--http]"""
import argparse, base64, copy, datetime as dt, itertools, json, re, ssl, statistics, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

LOCK = threading.RLock()
S = {}
_ids = itertools.count(int(dt.datetime.now().timestamp()) * 1000)
PAGE = 10          # surveys per "range" page (the app steps range by 10)
RESP_PAGE = 50     # responses per "range" page when no offset is given
REPORT_KINDS = {"customreports": "custom", "trendreports": "trend", "crosstabs": "crosstab",
                "customindividualreports": "individual", "sharedreports": "shared",
                "scheduledreports": "scheduled", "filters": "filter"}
RATING = {"star_rating", "rating_average", "likert_rating", "slider", "nps", "nps_rating_average", "csat"}
NUMERIC = {"numeric_textbox", "numeric", "continuous_sum"}

def nid():
    return str(next(_ids))

class ApiErr(Exception):
    def __init__(self, status, code, msg):
        super().__init__(msg)
        self.status, self.code, self.msg = status, code, msg

def err_body(code, msg):
    # top-level "errorcode" (Volley parseCustomError), nested "error" (isBadTicketError), "message"
    return {"errorcode": code, "message": msg, "error": {"errorcode": str(code), "errormessage": msg}}

# ---------------------------------------------------------------- dates
OUT_FMT = "%b %d, %Y %H:%M:%S"
IN_FMTS = ("%Y-%m-%d %H:%M:%S", "%Y-%m-%dT%H:%M:%S", OUT_FMT, "%b %d,%Y %H:%M:%S", "%m/%d/%Y %H:%M:%S",
           "%m/%d/%Y", "%Y-%m-%d", "%b %d, %Y", "%d/%m/%Y")

def pdate(s):
    if not s:
        return None
    for f in IN_FMTS:
        try:
            return dt.datetime.strptime(str(s).strip(), f)
        except ValueError:
            pass
    return None

def fdate(s):
    d = pdate(s)
    return d.strftime(OUT_FMT) if d else ""

def now():
    return dt.datetime.now().strftime("%Y-%m-%d %H:%M:%S")

# ---------------------------------------------------------------- state lookups
def need(val, status, code, msg):
    if not val:
        raise ApiErr(status, code, msg)
    return val

def portal(pid):
    return need(next((p for p in S["portals"] if p["portalId"] == pid), None), 404, 2304, "Invalid portal")

def dept(pid, did):
    return need(next((d for d in portal(pid)["departments"] if d["groupId"] == did), None), 404, 2305,
                "Invalid department")

def dept_surveys(pid, did, trashed=False):
    dept(pid, did)
    return [s for s in S["surveys"] if s["portalId"] == pid and s["departmentId"] == did
            and bool(s.get("trashed")) == trashed]

def find_survey(c):
    sid = c["s"]
    s = next((x for x in S["surveys"] if x["id"] == sid), None)
    if c.get("shared"):
        return need(s if s and s.get("shared") else None, 404, 2307, "Invalid shared survey")
    dept(c["p"], c["d"])
    return need(s if s and s["portalId"] == c["p"] and s["departmentId"] == c["d"] else None, 404, 2306,
                "Invalid survey")

def body_name(b, key="name"):
    name = str((b or {}).get(key) or "").strip()
    return need(name, 400, 2404, "Name must not be empty")

def questions(sv, trashed=False):
    for pg in sv["pages"]:
        for q in pg["questions"]:
            if bool(q.get("trashed")) == trashed:
                yield pg, q

def find_q(sv, qid):
    return need(next((q for _, q in questions(sv) if q["id"] == qid), None) or
                next((q for _, q in questions(sv, True) if q["id"] == qid), None), 404, 404, "Question not found")

def find_page(sv, pid):
    return need(next((p for p in sv["pages"] if p["id"] == pid), None), 404, 404, "Page not found")

def status_of(sv):
    cols = sv.get("collectors") or []
    if not cols:
        return "design"
    return "launched" if any(c["status"] == "open" for c in cols) else "closed"

def host_url(h):
    return "https://" + (h.headers.get("Host") or "survey.localtest").split(":")[0]

# ---------------------------------------------------------------- ids for new structure
def assign_ids(q):
    q["id"] = nid()
    for key in ("options", "rows", "columns", "fields"):
        for o in q.get(key) or []:
            o["id"] = nid()
            for sub in o.get("options") or []:
                sub["id"] = nid()
    return q

def clone_pages(pages):
    out = copy.deepcopy(pages)
    for pg in out:
        pg["id"] = nid()
        pg["questions"] = [assign_ids(q) for q in pg.get("questions", []) if not q.get("trashed")]
    return out

# ---------------------------------------------------------------- shapes: portals, list, detail
def dept_dto(pid, d):
    ss = [s for s in S["surveys"] if s["portalId"] == pid and s["departmentId"] == d["groupId"]]
    live = [s for s in ss if not s.get("trashed")]
    cnt = lambda st: sum(1 for s in live if status_of(s) == st)
    return {"groupId": d["groupId"], "groupUniqueId": d.get("groupUniqueId", d["groupId"]), "name": d["name"],
            "type": d.get("type", "department"), "status": d.get("status", "active"),
            "publishedSurveyCount": cnt("launched"), "draftSurveyCount": cnt("design"),
            "closedSurveyCount": cnt("closed"), "trashedSurveyCount": len(ss) - len(live)}

def portal_dto(p):
    keys = ("portalId", "portalName", "accessLevel", "adminName", "adminZuid", "adminList", "planName",
            "crmPlusDirectoryOrgId")
    out = {k: p.get(k) for k in keys}
    out["encryptedPortal"] = False  # this stand-in never encrypts payloads
    out["departments"] = [dept_dto(p["portalId"], d) for d in p["departments"]]
    return out

def collector_dto(c, sv):
    return {"id": c["id"], "name": c.get("name", "Web Link"), "status": c["status"], "uniqueId": c["uniqueId"],
            "uniqueURL": c["uniqueURL"], "publishedDate": fdate(c.get("publishedDate")), "mailChimpURL": None,
            "visibility": {"type": "public"},
            "restriction": {"anonymousResponse": False, "collectGeoLocation": False, "collectsIp": True,
                            "cutOffDate": None, "maximumResponseCount": None, "timeZone": "UTC"},
            "multipleResponsesRestriction": {"multipleResponse": "allow", "updateResponseType": None,
                                             "dontAllowWithoutEmailInvitation": False}}

def last_res(sv):
    ds = [r.get("endDate") or r.get("startDate") for r in sv.get("responses", [])]
    return fdate(max(ds, key=lambda x: pdate(x) or dt.datetime.min)) if ds else None

def listing_dto(sv):
    rs = sv.get("responses", [])
    col = (sv.get("collectors") or [None])[0]
    return {"id": sv["id"], "name": sv["name"], "status": status_of(sv), "type": "survey",
            "trashed": bool(sv.get("trashed")), "ownername": sv.get("ownername", S["user"]["name"]),
            "createdDate": fdate(sv.get("createdDate")), "modifiedDate": fdate(sv.get("modifiedDate")),
            "publishedDate": fdate(col["publishedDate"]) if col else None, "lastResDate": last_res(sv),
            "collectorId": int(col["id"]) if col else None, "uniqueURL": col["uniqueURL"] if col else None,
            "shareUniqueId": sv["id"] if sv.get("shared") else None, "surveyOwnerSpaceId": None,
            "resCount": len(rs), "completeResCount": sum(r["status"] == "completed" for r in rs),
            "partialResCount": sum(r["status"] == "partial" for r in rs),
            "questionCount": sum(1 for _ in questions(sv)), "visitCount": sv.get("visitCount", len(rs)),
            "surveyLockStatus": None}

def detail_dto(sv):
    pages = []
    for i, pg in enumerate(sv["pages"]):
        qs = []
        for j, q in enumerate(pg["questions"]):
            q2 = copy.deepcopy(q)
            q2.setdefault("trashed", False)
            q2.setdefault("mandatoryEnabled", False)
            q2["uniqueOrder"] = str(j + 1)
            qs.append(q2)
        pages.append({"id": pg["id"], "name": pg.get("name", ""), "description": pg.get("description", ""),
                      "pageUniqueOrder": str(i + 1), "commentCount": 0, "questionRandomizationType": None,
                      "questionsRandomized": None, "randomizedQuestionIds": [], "questions": qs})
    return {"id": sv["id"], "name": sv["name"], "status": status_of(sv), "type": "survey",
            "category": sv.get("category", ""), "otherCategoryName": None, "trashed": bool(sv.get("trashed")),
            "createdDate": fdate(sv.get("createdDate")), "modifiedDate": fdate(sv.get("modifiedDate")),
            "themeName": "default", "baseThemeName": "default", "campaignsURL": None, "commentCount": 0,
            "enableDisplayLogic": False, "oldThemeRequestedSurvey": False,
            "collectors": [collector_dto(c, sv) for c in sv.get("collectors", [])],
            "customVariables": [], "respondentVariables": [], "pages": pages}

def touch(sv):
    sv["modifiedDate"] = now()

# ---------------------------------------------------------------- response selection (filters)
def answer(r, q):
    return (r.get("answers") or {}).get(q["id"])

def answered(r, q):
    a = answer(r, q)
    return a not in (None, "", [], {})

def as_list(a):
    return a if isinstance(a, list) else [a]

def cond_match(sv, r, c):
    t = c.get("type", "")
    op = c.get("operator", "equal")
    if t == "response_status_condition":
        return r["status"] == c.get("status")
    if t == "language_condition":
        return r.get("language", "en") == c.get("language")
    if t == "collector_condition":
        return r.get("collectorId") == str(c.get("collectorId"))
    if t == "no_associated_collector_condition":
        return not r.get("collectorId")
    if t == "date_condition":
        d = pdate(r.get("startDate"))
        a = pdate(c.get("startDate"))
        b = pdate(c.get("endDate"))
        if not d or not a:
            return False
        d = d.replace(hour=0, minute=0, second=0)
        return {"greater_than_equal": lambda: d >= a, "less_than_equal": lambda: d <= a,
                "in_between_date": lambda: a <= d <= (b or a)}.get(op, lambda: d == a)()
    if not c.get("questionId"):
        return True
    q = find_q(sv, str(c["questionId"]))
    a = answer(r, q)
    if op in ("is_answered", "answered"):
        return answered(r, q)
    if op in ("is_not_answered", "not_answered", "skipped"):
        return not answered(r, q)
    if c.get("rowId"):
        a = (a or {}).get(str(c["rowId"])) if isinstance(a, dict) else None
    if t in ("rating_condition", "matrix_rating_condition") or c.get("rating") not in (None, -1):
        lo, hi = c.get("rating"), c.get("ratingUpto")
        try:
            v = float(a)
        except (TypeError, ValueError):
            return False
        return lo is not None and (float(lo) <= v <= float(hi) if hi not in (None, -1) else v == float(lo))
    if t == "question_answer_count_condition":
        n = len(as_list(a)) if answered(r, q) else 0
        return n == int(c.get("answerCount", 0))
    if c.get("optionId") or c.get("columnId"):
        hit = str(c.get("optionId") or c.get("columnId")) in [str(x) for x in as_list(a)]
        return not hit if op == "not_equal" else hit
    val = str(c.get("value", "")).lower()
    txt = str(a or "").lower()
    if op in ("contains", "not_contains"):
        return (val in txt) == (op == "contains")
    if op in ("greater_than", "less_than", "in_between", "greater_than_equal", "less_than_equal"):
        try:
            v, x = float(a), float(val)
        except (TypeError, ValueError):
            return False
        return {"greater_than": v > x, "less_than": v < x, "greater_than_equal": v >= x, "less_than_equal": v <= x,
                "in_between": x <= v <= float(c.get("toValue", x))}[op]
    return (txt == val) != (op == "not_equal")

def select(sv, filter_id=None, q=None):
    rs = list(sv.get("responses", []))
    if filter_id and filter_id not in ("0", "-1", "null"):
        f = need(next((x for x in sv.setdefault("filters", []) if x["id"] == filter_id), None), 404, 404,
                 "Filter not found")
        conds = f.get("conditions") or []
        # statuses, languages and collectors of one kind are alternatives; other conditions use the operator
        groups = {}
        for c in conds:
            groups.setdefault(c.get("type") if c.get("type") in (
                "response_status_condition", "language_condition", "collector_condition") else id(c), []).append(c)
        alls = f.get("operator", "and") != "or"
        def ok(r):
            hits = [any(cond_match(sv, r, c) for c in g) for g in groups.values()]
            return (all(hits) if alls else any(hits)) if hits else True
        rs = [r for r in rs if ok(r)]
    q = q or {}
    a, b = pdate(q.get("fromdate")), pdate(q.get("todate"))
    if a or b:
        b = b and b.replace(hour=23, minute=59, second=59)
        rs = [r for r in rs if (not a or pdate(r["startDate"]) >= a) and (not b or pdate(r["startDate"]) <= b)]
    return sorted(rs, key=lambda r: pdate(r["startDate"]) or dt.datetime.min, reverse=True)

# ---------------------------------------------------------------- summaries
def pct(n, d):
    return round(100.0 * n / d, 2) if d else 0.0

def num_stats(vals):
    if not vals:
        return {"mean": "0", "median": "0", "total": "0", "variance": "0", "standardDeviation": "0",
                "min": {"frequency": 0, "ids": [], "values": []},
                "max": {"frequency": 0, "ids": [], "msgs": [], "notApplicable": False, "values": []},
                "range": {"from": "0", "to": "0", "otherOpion": False, "notApplicable": False}}
    f = lambda x: str(round(x, 2))
    lo, hi = min(vals), max(vals)
    return {"mean": f(statistics.mean(vals)), "median": f(statistics.median(vals)), "total": f(sum(vals)),
            "variance": f(statistics.pvariance(vals)), "standardDeviation": f(statistics.pstdev(vals)),
            "min": {"frequency": vals.count(lo), "ids": [], "values": [f(lo)]},
            "max": {"frequency": vals.count(hi), "ids": [], "msgs": [], "notApplicable": False, "values": [f(hi)]},
            "range": {"from": f(lo), "to": f(hi), "otherOpion": False, "notApplicable": False}}

def representation(rep=None):
    base = {"decimalValue": 2, "dimension": 2, "hideEmptyLabel": False, "hideEmptyColumnLabel": False,
            "sortLabel": "default", "hideOverallMetrics": False, "outOfScale": 0,
            "graph": {"type": "bar_chart", "enabled": True, "dataLabel": True, "depth": "2d", "transpose": False,
                      "notScrollable": False, "legend": {"enabled": True, "position": "bottom"},
                      "graphData": {"enabled": True, "position": "top"},
                      "axis": {"scale": "auto", "minRange": "", "maxRange": ""}},
            "table": {"enabled": True, "responseChart": {"enabled": True}},
            "labels": {"msgs": [], "comments": [], "descriptions": [], "fieldLabels": [], "optionLabels": []},
            "stats": {"enabled": True}, "scoreStats": {"enabled": False}}
    for k, v in (rep or {}).items():
        if isinstance(v, dict) and isinstance(base.get(k), dict):
            base[k] = {**base[k], **v}
        else:
            base[k] = v
    return base

def counts(items, chosen, n):
    out = []
    for i, o in enumerate(items):
        c = sum(1 for a in chosen if o["id"] in [str(x) for x in as_list(a)])
        out.append({"id": o["id"], "msg": o.get("msg", ""), "resCount": str(c), "resPercentage": pct(c, n),
                    "seqOrder": i, "value": i + 1})
    return out

def q_summary(q, rs, rep=None):
    t = q.get("type", "")
    ans = [answer(r, q) for r in rs if answered(r, q)]
    n = len(ans)
    s = {"id": q["id"], "type": t, "resCount": n, "defaultStatsEnabled": True, "options": [], "rows": [],
         "fields": [], "zeroResOptions": [], "zeroResRows": [], "transposeRows": [], "distributionOptions": [],
         "ratingAverage": 0.0, "score": 0.0, "csatScore": 0.0, "togglePosition": "", "clicks": [],
         "notApplicable": {"resCount": 0, "resPercentage": 0.0, "seqOrder": 0, "value": 0},
         "otherOption": {"resCount": 0, "resPercentage": 0.0}, "otherComment": {"resCount": 0},
         "statistics": {}, "stats": num_stats([]), "representation": representation(rep)}
    oc = sum(1 for r in rs if (r.get("otherchoice") or {}).get(q["id"]))
    s["otherOption"] = {"resCount": oc, "resPercentage": pct(oc, n)}
    if q.get("options"):
        s["options"] = counts(q["options"], ans, n)
        s["zeroResOptions"] = [o for o in s["options"] if o["resCount"] == "0"]
    if q.get("rows"):
        cols = q.get("columns") or []
        for i, row in enumerate(q["rows"]):
            ra = [a.get(row["id"]) for a in ans if isinstance(a, dict) and a.get(row["id"]) not in (None, "")]
            rn = len(ra)
            nums = [float(x) for x in ra if isinstance(x, (int, float)) or str(x).replace(".", "", 1).isdigit()]
            rc = [{**c, "options": [], "stats": num_stats([])} for c in counts(cols, ra, rn)]
            s["rows"].append({"id": row["id"], "msg": row.get("msg", ""), "resCount": rn, "resPercentage": pct(rn, n),
                              "seqOrder": i, "rank": i + 1, "columns": rc, "score": 0.0, "csatScore": 0.0,
                              "ratingAverage": round(statistics.mean(nums), 2) if nums and not cols else (
                                  round(sum((k + 1) * int(c["resCount"]) for k, c in enumerate(rc)) / rn, 2) if rn else 0.0),
                              "notApplicable": {"resCount": 0, "resPercentage": 0.0, "seqOrder": 0, "value": 0},
                              "otherOption": {"resCount": 0, "resPercentage": 0.0}, "stats": num_stats(nums)})
        s["zeroResRows"] = [r for r in s["rows"] if r["resCount"] == 0]
    if t in RATING or t in NUMERIC:
        vals = [float(a) for a in ans if str(a).replace(".", "", 1).lstrip("-").isdigit()]
        s["stats"] = num_stats(vals)
        s["ratingAverage"] = round(statistics.mean(vals), 2) if vals else 0.0
        if t in RATING:
            top = int(q.get("noOfStars") or q.get("scaleTo") or 5)
            lo = int(q.get("scaleFrom") or 1)
            s["distributionOptions"] = [{"value": v, "resCount": vals.count(v), "resPercentage": pct(vals.count(v), n),
                                         "seqOrder": v - lo} for v in range(lo, top + 1)]
    for f in q.get("fields") or []:
        fa = [a.get(f["id"]) for a in ans if isinstance(a, dict) and a.get(f["id"])]
        s["fields"].append({"id": f["id"], "resCount": len(fa), "resPercentage": pct(len(fa), n), "seqOrder": 0,
                            "defaultStatsEnabled": True, "options": counts(f.get("options") or [], fa, len(fa)),
                            "stats": num_stats([])})
    return s

def report_pages(sv, rep):
    keep = {x["id"] for x in (rep or {}).get("questions") or [] if isinstance(x, dict)} | \
           {str(x) for x in (rep or {}).get("questions") or [] if not isinstance(x, dict)}
    pages = {x["id"] if isinstance(x, dict) else str(x) for x in (rep or {}).get("pageInfoList") or []}
    for pg in sv["pages"]:
        qs = [q for q in pg["questions"] if not q.get("trashed") and (not keep or q["id"] in keep)]
        if (not pages or pg["id"] in pages) and qs:
            yield pg, qs

def summary(sv, rep, rs):
    reps = {x["id"]: x["representation"] for x in (rep or {}).get("questions") or []
            if isinstance(x, dict) and isinstance(x.get("representation"), dict)}
    reps.update((rep or {}).get("representations", {}))
    pages = [{"id": pg["id"], "showPageDescription": False,
              "questions": [q_summary(q, rs, reps.get(q["id"])) for q in qs]} for pg, qs in report_pages(sv, rep)]
    return {"id": (rep or {}).get("id", sv["id"]), "surveyId": sv["id"], "modifiedTime": fdate(sv.get("modifiedDate")),
            "resCount": len(rs), "showResponseCountStats": True, "pages": pages, "customVariables": [],
            "respondentVariables": [], "stats": [], "crossTabReports": [], "responderStatistic": None}

def crosstab_summary(sv, rep, rs):
    """Column questions of the report, each split by the options of the row question (rowId)."""
    out = summary(sv, {**rep, "questions": rep.get("columns") or rep.get("questions")}, rs)
    row_q = find_q(sv, str((rep.get("rows") or [""])[0]))
    for pg in out["pages"]:
        for sq in pg["questions"]:
            q = find_q(sv, sq["id"])
            sq["rowId"] = row_q["id"]
            sq["rows"] = []
            # a rating row question has no options: its values stand for them, as the app labels them ("1" ...)
            values = range(int(row_q.get("scaleFrom") or 1), int(row_q.get("noOfStars") or row_q.get("scaleTo") or 0) + 1)
            for i, o in enumerate(row_q.get("options") or [{"id": str(v), "msg": str(v)} for v in values]):
                sub = [r for r in rs if o["id"] in [str(x) for x in as_list(answer(r, row_q))]]
                qs = q_summary(q, sub)
                sq["rows"].append({"id": o["id"], "msg": o.get("msg", ""), "resCount": qs["resCount"],
                                   "resPercentage": pct(qs["resCount"], len(rs)), "seqOrder": i,
                                   "columns": [{**c, "options": [], "stats": num_stats([])}
                                               for c in qs["options"]], "options": qs["options"]})
    out["crossTabReports"] = [{"id": rep["id"], "name": rep.get("name", ""), "rowId": row_q["id"], "surveyId": sv["id"],
                               "resCount": len(rs), "showResponseCountStats": True, "pages": out["pages"]}]
    return out

def period_key(d, kind):
    kind = (kind or "month").lower()
    if kind.startswith("da"):
        return d.strftime("%m/%d/%Y")
    if kind.startswith("week"):
        return (d - dt.timedelta(days=d.weekday())).strftime("%m/%d/%Y")
    if kind.startswith("year"):
        return d.strftime("%Y")
    if kind.startswith("quarter"):
        return "Q%d %d" % ((d.month - 1) // 3 + 1, d.year)
    return d.strftime("%m/%Y")

def in_trend_window(rep, rs):
    """The responses inside a trend report's dates (or its last intervals from today)."""
    kind = (rep.get("intervalType") or "month").lower()
    a, b = pdate(rep.get("startDate")), pdate(rep.get("endDate"))
    if rep.get("viewType") == "from_today" and rep.get("intervalCount"):
        days = 1 if kind.startswith("da") else 7 if kind.startswith("week") else 365 if kind.startswith("year") else 31
        a, b = dt.datetime.now() - dt.timedelta(days=days * int(rep["intervalCount"])), None
    return [r for r in rs if (not a or pdate(r["startDate"]) >= a) and (not b or pdate(r["startDate"]) < b + dt.timedelta(days=1))]

def trend_summary(sv, rep, rs):
    """Overall summary, plus per question one row per interval with that interval's option counts."""
    kind = (rep.get("intervalType") or "month").lower()
    rs = in_trend_window(rep, rs)
    out = summary(sv, rep, rs)
    buckets = {}
    for r in sorted(rs, key=lambda r: pdate(r["startDate"])):
        buckets.setdefault(period_key(pdate(r["startDate"]), kind), []).append(r)
    for pg in out["pages"]:
        for sq in pg["questions"]:
            q = find_q(sv, sq["id"])
            sq["rows"] = [{"id": k, "msg": k, "resCount": len(b), "resPercentage": pct(len(b), len(rs)), "seqOrder": i,
                           "options": q_summary(q, b)["options"], "ratingAverage": q_summary(q, b)["ratingAverage"],
                           "columns": [{**c, "options": [], "stats": num_stats([])} for c in q_summary(q, b)["options"]]}
                          for i, (k, b) in enumerate(buckets.items())]  # the interval's option counts, as a matrix row's columns
    out["intervalType"], out["intervalCount"] = kind, len(buckets)
    if "responderStatistic" in rep:  # the responses of each interval, asked for by the report
        out["responderStatistic"] = {"id": "responderStatistic", "msg": "Responses", "resCount": len(rs),
                                     "options": [{"id": k, "msg": k, "resCount": str(len(b)), "resPercentage": pct(len(b), len(rs)),
                                                  "seqOrder": i, "value": i + 1} for i, (k, b) in enumerate(buckets.items())],
                                     "representation": representation((rep.get("representations") or {}).get("respondent"))}
    return out

# ---------------------------------------------------------------- responses (individual)
def ind_question(q, r):
    a = answer(r, q)
    out = {"id": q["id"], "skippedByLogic": False, "notApplicableEnabled": False}
    if a is None or a in ("", [], {}):
        return out
    if isinstance(a, dict) and q.get("rows"):
        out["rows"] = [{"id": k, "answer": v, "columns": [], "notApplicableEnabled": False} for k, v in a.items()]
    elif isinstance(a, dict) and "url" in a:  # an uploaded file or a signature: its name and address, as the answer
        out["answer"] = {"name": a.get("name", ""), "url": a["url"]}
    elif isinstance(a, dict):
        out["fields"] = [{"id": k, "answer": str(v)} for k, v in a.items()]
    elif q.get("options"):  # the chosen option ids; an "other" choice is its typed text, apart
        out["answer"] = [str(x) for x in as_list(a) if str(x) in {o["id"] for o in q["options"]}]
        if (r.get("otherchoice") or {}).get(q["id"]):
            out["otherOption"] = r["otherchoice"][q["id"]]
    else:  # text, or a rating without option ids: the app reads one plain value
        out["answer"] = ", ".join(str(x) for x in as_list(a))
    return out

def ind_response(sv, r, rep=None, display=None):
    keep = None
    if rep and rep.get("questions"):
        keep = {x["id"] if isinstance(x, dict) else str(x) for x in rep["questions"]}
    pages = []
    only = {x["id"] if isinstance(x, dict) else str(x) for x in (rep or {}).get("pageInfoList") or []}
    for pg in sv["pages"]:  # a listed page shows whole; other pages show their listed questions
        whole = not (keep or only) or pg["id"] in only
        qs = [ind_question(q, r) for q in pg["questions"] if not q.get("trashed") and (whole or q["id"] in (keep or ()))]
        if display == "answered":  # "all" and "responder_view" (no skip logic here) keep unanswered ones
            qs = [x for x in qs if {"answer", "rows", "fields"} & x.keys()]
        if not qs and (not whole or display == "answered"):
            continue
        pages.append({"id": pg["id"], "skippedByLogic": False, "showPageDescription": False,
                      "score": {"score": 0, "total": 0}, "questions": qs})
    s, e = pdate(r["startDate"]), pdate(r.get("endDate"))
    return {"id": r["id"], "responseUniqueId": r["id"], "collectorId": r.get("collectorId", ""), "status": r["status"],
            "startDate": fdate(r["startDate"]), "endDate": fdate(r.get("endDate")), "ip": r.get("ip", ""),
            "language": r.get("language", "en"), "userAgent": r.get("userAgent", ""), "hidden": False,
            "timeTaken": str(int((e - s).total_seconds() * 1000)) if s and e else "0",  # milliseconds
            "publicResponseUrl": "", "surveyWebUrl": "", "responseViewType": "default",
            "surveyModifiedTime": fdate(sv.get("modifiedDate")), "tags": list(r.get("tags", [])),
            "responseNotes": [note_dto(n) for n in r.get("notes", [])],
            "averageRating": {"outOf": 0, "rating": 0.0}, "npsRating": {"outOf": 0, "rating": 0.0},
            "csatScore": {"outOf": 0, "rating": 0.0}, "totalRating": {"outOf": 0, "rating": 0},
            "score": {"score": 0, "total": 0}, "customVariables": [], "respondentVariables": [], "pages": pages}

def note_dto(n):
    return {k: n.get(k, "") for k in ("id", "title", "message", "ownerName", "ownerZuid")} | {
        "createdTime": fdate(n.get("createdTime")), "modifiedTime": fdate(n.get("modifiedTime"))}

def find_resp(sv, rid):
    return need(next((r for r in sv.get("responses", []) if r["id"] == rid), None), 404, 404, "Response not found")

def page_slice(items, q, size):
    if q.get("offset") not in (None, ""):  # the responses by date: "range" is the start, "offset" how many
        o = max(int(q.get("range") or 1) - 1, 0)
        return items[o:o + int(q["offset"])]
    if q.get("range") not in (None, ""):
        o = max(int(q["range"]) - 1, 0)
        return items[o:o + size]
    return items

# ---------------------------------------------------------------- handlers: top level
def h_portals(c, q, b, h):
    return [portal_dto(p) for p in S["portals"]]

def h_subscription(c, q, b, h):
    p = portal(c["p"]) if "p" in c else portal(find_survey(c)["portalId"])
    sub = copy.deepcopy(p.get("subscription") or S.get("subscription") or {})
    used = sum(len(s.get("responses", [])) for s in S["surveys"] if s["portalId"] == p["portalId"])
    for r in sub.get("restrictions", []):
        if r.get("feature_name") == "MONTH_RESPONSE_LIMIT" and str(r.get("total", "")).isdigit():
            r["available"] = str(max(int(r["total"]) - used, 0))
    sub.setdefault("plan_name", sub.get("planName", p.get("planName", "")))
    sub.setdefault("planName", sub["plan_name"])
    return sub

def h_list(c, q, b, h):
    fb = (q.get("filterby") or "all").lower()
    want = {"published": "launched", "draft": "design", "closed": "closed"}.get(fb)
    key = (q.get("searchkey") or "").strip().lower()
    ss = [s for s in dept_surveys(c["p"], c["d"]) if (not want or status_of(s) == want) and key in s["name"].lower()]
    ss.sort(key=lambda s: pdate(s.get("modifiedDate")) or dt.datetime.min, reverse=True)
    return [listing_dto(s) for s in page_slice(ss, q, PAGE)]

def h_trashed(c, q, b, h):
    ss = sorted(dept_surveys(c["p"], c["d"], True), key=lambda s: pdate(s.get("modifiedDate")), reverse=True)
    return [listing_dto(s) for s in page_slice(ss, q, PAGE)]

def h_shared_list(c, q, b, h):
    ss = [s for s in S["surveys"] if s.get("shared") and not s.get("trashed")]
    ss.sort(key=lambda s: pdate(s.get("modifiedDate")) or dt.datetime.min, reverse=True)
    return [listing_dto(s) for s in page_slice(ss, q, PAGE)]

def h_create_survey(c, q, b, h):
    dept(c["p"], c["d"])
    name = body_name(b)
    src_id = str(b.get("surveyId") or "")
    pages = [{"id": nid(), "name": "", "description": "", "questions": []}]
    category = b.get("categoryNew") or b.get("category") or ""
    if src_id:
        tpl = next((t for t in S["templates"] if t["id"] == src_id), None)
        src = tpl or next((s for s in S["surveys"] if s["id"] == src_id), None)
        need(src, 404, 2306, "Invalid survey")
        pages, category = clone_pages(src["pages"]), src.get("category", category)
    sv = {"id": nid(), "portalId": c["p"], "departmentId": c["d"], "name": name, "category": category,
          "ownername": S["user"]["name"], "createdDate": now(), "modifiedDate": now(), "pages": pages,
          "collectors": [], "responses": [], "filters": [], "reports": {},
          "tags": [t.get("name") for t in b.get("tags") or []]}
    S["surveys"].append(sv)
    return detail_dto(sv)

def h_templates(c, q, b, h):
    cats = {}
    for t in S["templates"]:
        cats.setdefault(t.get("category", "Other"), []).append(t)
    return [{"category": k, "categoryNew": k, "survey_list": [
        {"surveyId": t["id"], "surveyName": t["name"], "pages": len(t["pages"]),
         "questions": sum(len(p["questions"]) for p in t["pages"])} for t in v]} for k, v in cats.items()]

def h_template(c, q, b, h):
    t = need(next((t for t in S["templates"] if t["id"] == c["t"]), None), 404, 2306, "Invalid template")
    return {"pages": len(t["pages"]), "questions": sum(len(p["questions"]) for p in t["pages"]),
            "survey_sample": [[{"id": x["id"], "msg": x.get("msg", "")} for x in p["questions"]] for p in t["pages"]]}

def h_tags(c, q, b, h):
    if "s" in c:
        sv = find_survey(c)
        pid, did = sv["portalId"], sv["departmentId"]
    else:
        dept(c["p"], c["d"])
        pid, did = c["p"], c["d"]
    tt = q.get("tagtype", "response")
    return [{k: t.get(k, "") for k in ("id", "name", "color", "type")} for t in S["tags"]
            if t["portalId"] == pid and t["departmentId"] == did and t.get("type", "response") == tt]

def h_images(c, q, b, h):
    dept(c["p"], c["d"])
    ims = S.setdefault("images", {})
    if h.command == "POST":
        iid = nid()
        ims[iid] = {"id": iid, "name": "upload", "data": h.raw_body, "ctype": h.headers.get("Content-Type", "")}
        m = re.search(rb'filename="([^"]*)"', h.raw_body or b"")
        ims[iid]["name"] = m.group(1).decode(errors="replace") if m else "upload"
        return {"id": iid, "name": ims[iid]["name"], "imageurl": f"/api/v1/private/portals/{c['p']}/departments/{c['d']}/images/{iid}"}
    return list(reversed(ims))  # the builder keeps a plain list of image ids, newest first

def h_image(c, q, b, h):
    im = need(S.setdefault("images", {}).get(c["i"]), 404, 404, "Image not found")
    data = im["data"] or b""
    m = re.search(rb"Content-Type: *([^\r\n]+)\r\n(?:[^\r\n]+\r\n)*\r\n(.*)\r\n--", data, re.S)  # the file part
    return RawBody(m.group(2), m.group(1).decode()) if m else RawBody(data, "application/octet-stream")

def h_file(c, q, b, h):
    """A file or signature answer's address: the data file keeps no contents, so each is served as a 1x1 image."""
    url = "/files/%s/%s" % (c["rid"], c["f"])
    need(any(isinstance(a, dict) and a.get("url") == url for sv in S["surveys"] for r in sv.get("responses", [])
             for a in r.get("answers", {}).values()), 404, 404, "File not found")
    return RawBody(base64.b64decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="), "image/png")

class RawBody:
    def __init__(self, data, ctype):
        self.data, self.ctype = data, ctype

# ---------------------------------------------------------------- handlers: one survey
def h_detail(c, q, b, h):
    return detail_dto(find_survey(c))

def h_owner(c, q, b, h):
    sv = find_survey(c)
    p = portal(sv["portalId"])
    return {"orgUser": bool(p.get("crmPlusDirectoryOrgId")), "orgName": p["portalName"],
            "ownerName": sv.get("ownername", S["user"]["name"])}

def h_metadata(c, q, b, h):
    sv = find_survey(c)
    rs = sv.get("responses", [])
    if q.get("trendreportid"):  # a trend report's counts are those of its dates
        rs = in_trend_window(find_report(sv, "trend", q["trendreportid"]), rs)
    st = lambda k: sum(1 for r in rs if r["status"] == k)
    today = dt.date.today()
    return {"completedResponses": st("completed"), "partialResponses": st("partial"),
            "disqualifiedResponses": st("disqualified"), "overQuotaResponses": st("over_quota"),
            "responseCount": len(rs), "totalResponseCount": len(rs), "extraResponseCount": 0,
            "hiddenResponseCount": 0, "surveyVisitCount": sv.get("visitCount", len(rs)),
            "todaysResponseCount": sum(1 for r in rs if pdate(r["startDate"]).date() == today),
            "lastResponseTime": last_res(sv)}

def h_publish(c, q, b, h):
    sv = find_survey(c)
    need(any(True for _ in questions(sv)), 400, 2404, "Survey has no questions")
    uid = nid()
    col = {"id": nid(), "name": "Web Link %d" % (len(sv.setdefault("collectors", [])) + 1), "status": "open",
           "uniqueId": uid, "uniqueURL": host_url(h) + "/zs/" + uid, "publishedDate": now()}
    sv["collectors"].append(col)
    touch(sv)
    return collector_dto(col, sv)

def h_collector_status(c, q, b, h):
    sv = find_survey(c)
    col = need(next((x for x in sv.get("collectors", []) if x["id"] == c["c"]), None), 404, 404, "Invalid collector")
    st = need((q.get("status") or "").lower() if (q.get("status") or "").lower() in ("open", "closed") else None,
              400, 400, "Invalid status")
    col["status"] = st
    touch(sv)
    return "Collector status changed to " + st

def h_trashed_items(c, q, b, h):
    sv = find_survey(c)
    ids = set(map(str, (b or {}).get("questionIds") or []))
    for pg in sv["pages"]:
        if h.command == "DELETE":
            pg["questions"] = [x for x in pg["questions"] if not (x.get("trashed") and (not ids or x["id"] in ids))]
        else:
            for x in pg["questions"]:
                if x.get("trashed") and x["id"] in ids:
                    x["trashed"] = False
    touch(sv)
    return detail_dto(sv)

def put_after(lst, item, pre, first=False):
    """Inserts item after the entry whose id is pre; with no pre, first or last."""
    idx = next((i + 1 for i, x in enumerate(lst) if x["id"] == pre), 0 if first and not pre else len(lst))
    lst.insert(idx, item)
    return idx

def h_pages(c, q, b, h):
    sv = find_survey(c)
    pg = {"id": nid(), "name": (b or {}).get("name", ""), "description": (b or {}).get("description", ""),
          "questions": []}
    idx = put_after(sv["pages"], pg, q.get("prepageid"))
    touch(sv)
    return detail_dto(sv)["pages"][idx]

def h_page(c, q, b, h):
    sv = find_survey(c)
    pg = find_page(sv, c["pg"])
    if h.command == "DELETE":
        need(len(sv["pages"]) > 1, 400, 400, "A survey needs one page")
        sv["pages"].remove(pg)
        touch(sv)
        return {"id": pg["id"], "deleted": True}
    if h.command == "PUT":
        pg.update({k: b[k] for k in ("name", "description") if k in (b or {})})
        touch(sv)
    return next(p for p in detail_dto(sv)["pages"] if p["id"] == pg["id"])

def h_move_page(c, q, b, h):
    sv = find_survey(c)
    pg = find_page(sv, c["pg"])
    sv["pages"].remove(pg)
    put_after(sv["pages"], pg, q.get("prepageid"), first=True)
    touch(sv)
    return "Page moved"

def h_questions(c, q, b, h):
    sv = find_survey(c)
    pg = find_page(sv, c["pg"])
    qn = copy.deepcopy(b or {})
    need(str(qn.get("msg", "")).strip() or qn.get("type") == "heading_descriptive", 400, 2404,
         "Question text must not be empty")
    need(qn.get("type"), 400, 400, "Question type missing")
    qn.pop("trashed", None)
    assign_ids(qn)
    put_after(pg["questions"], qn, q.get("precid"))
    touch(sv)
    return qn

def h_question(c, q, b, h):
    sv = find_survey(c)
    qn = find_q(sv, c["q"])
    if h.command == "DELETE":
        qn["trashed"] = True
    elif h.command == "PUT":
        upd = copy.deepcopy(b or {})
        if "msg" in upd:
            need(str(upd["msg"]).strip(), 400, 2404, "Question text must not be empty")
        for key in ("options", "rows", "columns", "fields"):
            for o in upd.get(key) or []:
                if o.get("id") in (None, "", "0"):
                    o["id"] = nid()
        upd.pop("id", None)
        qn.update(upd)
    touch(sv)
    return qn

def h_move_question(c, q, b, h):
    sv = find_survey(c)
    src = find_page(sv, c["pg"])
    qn = next((x for x in src["questions"] if x["id"] == c["q"]), None)
    need(qn, 404, 404, "Question not found")
    dst = find_page(sv, need(q.get("topageid"), 400, 400, "topageid missing"))
    src["questions"].remove(qn)
    put_after(dst["questions"], qn, q.get("precid"), first=True)
    touch(sv)
    return "Question moved"

def h_duplicate_question(c, q, b, h):
    sv = find_survey(c)
    qn = assign_ids(copy.deepcopy(find_q(sv, need(q.get("questionid"), 400, 400, "questionid missing"))))
    pg = find_page(sv, c["pg"])
    put_after(pg["questions"], qn, q.get("precid"), first=True)
    touch(sv)
    return qn  # the app places the server's new question in the builder

# responses
def h_responses(c, q, b, h):
    sv = find_survey(c)
    rs = select(sv, q.get("filterid"), q)
    return [{"id": r["id"], "startDate": fdate(r["startDate"]), "endDate": fdate(r.get("endDate")),
             "ipAddress": r.get("ip", ""), "status": r["status"]} for r in page_slice(rs, q, RESP_PAGE)]

def h_response(c, q, b, h):
    sv = find_survey(c)
    rep = None
    if "r" in c:
        rep = find_report(sv, "individual", c["r"])
    return ind_response(sv, find_resp(sv, c["rid"]), rep, q.get("displayType"))

def h_count(c, q, b, h):
    sv = find_survey(c)
    rs = select(sv, q.get("filterid"), q)
    g = (q.get("groupby") or "year").lower()
    buckets = {}
    for r in sorted(rs, key=lambda r: pdate(r["startDate"])):
        buckets.setdefault(period_key(pdate(r["startDate"]), g), []).append(r)
    label = {"day": "day", "month": "month"}.get(g, "year")
    if g == "year" and not buckets:
        buckets[str(dt.date.today().year)] = []
    out = []
    for k, b2 in buckets.items():
        st = lambda s: sum(1 for r in b2 if r["status"] == s)
        out.append({label: k, "responseCount": len(b2), "completed": st("completed"), "partial": st("partial"),
                    "disqualified": st("disqualified"), "overquota": st("over_quota")})
    if g == "year":  # the app reads the first entry's responseCount as the total
        out.sort(key=lambda x: x["responseCount"], reverse=True)
        out.insert(0, {"year": "all", "responseCount": len(rs), "completed": sum(x["completed"] for x in out),
                       "partial": sum(x["partial"] for x in out), "disqualified": 0, "overquota": 0})
    return out

def h_bulk_delete(c, q, b, h):
    sv = find_survey(c)
    gone = {r["id"] for r in select(sv, q.get("filterid"))} if q.get("filterid") else {r["id"] for r in sv["responses"]}
    sv["responses"] = [r for r in sv["responses"] if r["id"] not in gone]
    if str(q.get("clearvisitcount", "")).lower() == "true":
        sv["visitCount"] = len(sv["responses"])
    return {"deletedCount": len(gone), "message": "%d responses deleted" % len(gone)}

def h_notes(c, q, b, h):
    sv = find_survey(c)
    r = find_resp(sv, c["rid"])
    notes = r.setdefault("notes", [])
    n = need(next((x for x in notes if x["id"] == c["n"]), None), 404, 404, "Note not found") if "n" in c else None
    if h.command == "DELETE":  # the app reads an empty body as deleted, any text as the error
        notes.remove(n)
        return RawBody(b"", "application/json")
    need(str((b or {}).get("message", "")).strip(), 400, 2404, "Note must not be empty")
    if n is None:
        n = {"id": nid(), "createdTime": now(), "ownerName": S["user"]["name"], "ownerZuid": S["user"]["zuid"]}
        notes.append(n)
    n.update(title=(b or {}).get("title", n.get("title", "")), message=b["message"], modifiedTime=now())
    return note_dto(n)

def h_response_tags(c, q, b, h):
    sv = find_survey(c)
    r = find_resp(sv, c["rid"])
    ids = []
    for t in (b if isinstance(b, list) else []):
        body_name(t)
    for t in (b if isinstance(b, list) else []):
        tag = next((x for x in S["tags"] if x["id"] == str(t.get("id", ""))), None)
        if not tag:
            tag = {"id": nid(), "name": body_name(t), "color": t.get("color", "#888888"),
                   "type": t.get("type", "response"), "portalId": sv["portalId"], "departmentId": sv["departmentId"]}
            S["tags"].append(tag)
        else:
            tag.update(name=t.get("name", tag["name"]), color=t.get("color", tag["color"]))
        ids.append(tag["id"])
    r["tags"] = ids
    return [{k: x[k] for k in ("id", "name", "color", "type")} for x in S["tags"] if x["id"] in ids]

def h_filling(c, q, b, h):
    """Open answers of one question (text, other choice, matrix row, demographic, file, signature, heat map)."""
    sv = find_survey(c)
    qn = find_q(sv, c["q"])
    rs = select(sv, q.get("filterid"))
    key = (q.get("searchkey") or "").lower()
    out = []
    for r in rs:
        a = answer(r, qn)
        if c.get("kind"):  # text typed for "other" or a comment box
            a = (r.get(c["kind"]) or {}).get(qn["id"])
        if "row" in c:
            a = (a or {}).get(c["row"]) if isinstance(a, dict) else None
        if a in (None, "", [], {}) or key not in json.dumps(a).lower():
            continue
        if isinstance(a, dict) and qn.get("type") == "heat_map":
            out.append({"responseId": r["id"], "rows": [{"id": k, "columns": [{"columnId": ck, "response": str(cv)} for ck, cv in
                                                                           (v.items() if isinstance(v, dict) else [("x", v)])]}
                                                       for k, v in a.items()]})
        elif isinstance(a, dict) and "url" in a:  # a signature is one image; a file upload lists files per field
            out.append({"responseId": r["id"], "response": [{"fieldId": qn["id"], "questionid": qn["id"], "response": [a]}]
                        if qn.get("type") == "file_upload" else a})
        elif isinstance(a, dict):
            ids = [x for x in (q.get("fieldids") or "").split(",") if x in a]  # the fields asked for, else all
            out.append({"responseId": r["id"], "response": [{"fieldId": k, "response": str(a[k])} for k in ids or a]})
        else:
            out.append({"responseId": r["id"], "fieldId": qn["id"], "response": ", ".join(map(str, as_list(a)))})
    return page_slice(out, q, RESP_PAGE)

def h_respondent_vars(c, q, b, h):
    find_survey(c)
    return {"respondentVariables": [], "customVariables": []}

# reports
def default_reports(sv):
    reps = sv.setdefault("reports", {})
    for kind, name in (("custom", "Default Report"), ("individual", "Default Report")):
        lst = reps.setdefault(kind, [])
        if not any(not r.get("userCreated") for r in lst):
            lst.insert(0, {"id": nid(), "name": name, "userCreated": False, "viewType": "summary"})
    trend = reps.setdefault("trend", [])  # four built-in trends come first: the app takes index 4 on as the user's
    if not any(not r.get("userCreated", True) for r in trend):
        trend[:0] = [{"id": nid(), "name": n, "userCreated": False, "intervalType": t, "responderStatistic": {}} for n, t in
                     (("Day wise", "day_wise"), ("Week wise", "week_wise"), ("Month wise", "month_wise"), ("Quarter wise", "quarter_wise"))]
    for kind in ("trend", "crosstab", "shared", "scheduled"):
        reps.setdefault(kind, [])
    sv.setdefault("filters", [])
    return reps

def find_report(sv, kind, rid):
    if kind == "filter":
        return need(next((x for x in sv.setdefault("filters", []) if x["id"] == rid), None), 404, 404, "Filter not found")
    return need(next((x for x in default_reports(sv)[kind] if x["id"] == rid), None), 404, 404, "Report not found")

def fix_rows(r):  # the app's org.json writes a list put as a value as its text: "rows": "[3002]"
    if isinstance(r.get("rows"), str):
        r["rows"] = [x.strip() for x in r["rows"].strip("[]").split(",") if x.strip()]
    if r.get("rowId") and r.get("columnId"):  # the older cross-tab form sends one row and one column question id
        r["rows"], r["columns"] = [str(r.pop("rowId"))], [{"id": str(r.pop("columnId"))}]
    if isinstance(r.get("email"), str):  # the older share form sends its recipients as "email": "[a@x,b@x]"
        r["emailId"] = [x.strip() for x in r.pop("email").strip("[]").split(",") if x.strip()]

def fix_conditions(sv, r):
    for cnd in r.get("conditions") or []:
        if cnd.get("questionId"):
            find_q(sv, str(cnd["questionId"]))
        if str(cnd.get("id", "0")) in ("0", "") or str(cnd.get("id")).startswith("temp"):
            cnd["id"] = nid()
        cnd["id"] = str(cnd["id"])

def report_dto(kind, r, sv, h):
    if kind == "filter":
        return {"id": r["id"], "name": r["name"], "operator": r.get("operator", "and"),
                "conditions": r.get("conditions", []), "userCreated": r.get("userCreated", True)}
    if kind == "individual":
        return {"id": r["id"], "name": r["name"], "pageInfoList": [{"id": x["id"] if isinstance(x, dict) else x}
                                                                  for x in r.get("pageInfoList", [])],
                "questions": [{"id": x["id"] if isinstance(x, dict) else x} for x in r.get("questions", [])],
                "responseFields": r.get("responseFields", [])}
    if kind == "shared":
        keys = ("name", "permission", "filterId", "displayType", "viewId", "individualViewId", "samlConnectionId")
        return {"id": r["id"], **{k: r.get(k, "") for k in keys}, "emailId": r.get("emailId", []), "email": r.get("emailId", []),
                "url": host_url(h) + "/sr/" + r["id"], "passwordLength": len(r.get("password", "")), "type": r.get("type", "all"),
                **{k: bool(r.get(k, True)) for k in ("allowSummaryResponse", "allowIndividualResponse",
                                                      "allowTextResponse", "enableFileTypeUrl")},
                "multipleLanguageEnabled": False, "invited": r.get("invited", False)}
    if kind == "scheduled":
        to = r.get("to") or ((r.get("deliveryMode") or {}).get("email") or {}).get("to") or []
        return {"id": r["id"], "name": r["name"], "frequency": r.get("frequency", "weekly"),
                "viewId": r.get("viewId", ""), "individualViewId": r.get("individualViewId", ""),
                "dataInterval": r.get("dataInterval", "all"), "filterId": r.get("filterId", ""), "to": to,
                "deliveryMode": {"deliveryMode": "email", "email": {"to": to}}}
    if kind == "crosstab":  # the older report screens read one row and one column question id
        one = lambda l: str((l[0].get("id") if isinstance(l[0], dict) else l[0]) if l else "")
        return {**report_dto("custom", r, sv, h), "viewType": r.get("viewType", kind),
                "questions": r.get("columns") or r.get("questions", []),  # the edit form selects the compared ones from these
                "rowId": one(r.get("rows") or []), "columnId": one(r.get("columns") or r.get("questions") or [])}
    return {"id": r["id"], "name": r["name"], "viewType": r.get("viewType", kind), "userCreated": r.get("userCreated", True),
            "intervalType": r.get("intervalType", ""), "intervalCount": int(r.get("intervalCount") or 0),
            "startDate": r.get("startDate", ""), "endDate": r.get("endDate", ""),
            "questions": r.get("questions", []), "columns": r.get("columns", []), "rows": r.get("rows", []),
            "pageInfoList": r.get("pageInfoList", []), "customVariables": [], "respondentVariables": []}

def h_reports(c, q, b, h):
    sv = find_survey(c)
    reps = default_reports(sv)
    item = lambda r, vt: {"id": r["id"], "name": r["name"], "userCreated": r.get("userCreated", True),
                          "viewType": r.get("viewType", vt), "intervalType": r.get("intervalType", ""),
                          "intervalCount": int(r.get("intervalCount") or 0)}
    return {"customReports": [item(r, "summary") for r in reps["custom"]],
            "trendReports": [item(r, "trend") for r in reps["trend"]],
            "crossTabs": [item(r, "crosstab") for r in reps["crosstab"]],
            "customIndividualReports": [item(r, "individual") for r in reps["individual"]]}

def h_report_coll(c, q, b, h):
    sv = find_survey(c)
    kind = REPORT_KINDS[c["kind"]]
    lst = sv.setdefault("filters", []) if kind == "filter" else default_reports(sv)[kind]
    if h.command == "GET":
        if kind in ("shared", "scheduled"):
            return [{"id": r["id"], "name": r["name"], "userCreated": True,
                     "url": host_url(h) + "/sr/" + r["id"] if kind == "shared" else ""} for r in lst]
        return [{"id": r["id"], "name": r["name"], "userCreated": r.get("userCreated", True)} for r in lst]
    r = copy.deepcopy(b if isinstance(b, dict) else {})
    body_name(r)
    if kind != "filter" and any(x["name"].strip().lower() == r["name"].strip().lower() for x in lst):
        raise ApiErr(400, 2404, "A report with this name exists")
    fix_rows(r)
    if kind == "crosstab":
        need(r.get("rows") and (r.get("columns") or r.get("questions")), 530, 530, "Pick row and column questions")
    if kind in ("custom", "individual", "trend") and "questions" in r:
        for x in r["questions"]:
            find_q(sv, x["id"] if isinstance(x, dict) else str(x))
    if "sendinvitation" in c or "sendinvitation" in q:
        r["invited"] = str(c.get("sendinvitation", q.get("sendinvitation"))).lower() == "true"
    fix_conditions(sv, r)
    r.update(id=nid(), userCreated=True)
    r.pop("filterId", None) if r.get("filterId") in ("", "0") else None
    lst.append(r)
    return report_dto(kind, r, sv, h)

def h_report_item(c, q, b, h):
    sv = find_survey(c)
    kind = REPORT_KINDS[c["kind"]]
    if h.command == "POST":  # the shared-survey form of "add filter" carries an id in the path
        return h_report_coll(c, q, b, h)
    r = find_report(sv, kind, c["r"])
    if h.command == "DELETE":
        need(r.get("userCreated", True), 403, 2303, "The default report can't be deleted")
        lst = sv["filters"] if kind == "filter" else sv["reports"][kind]
        lst.remove(r)
        return "Report deleted"
    if h.command in ("PUT", "POST"):
        upd = copy.deepcopy(b if isinstance(b, dict) else {})
        if "name" in upd:
            body_name(upd)
        upd.pop("id", None)
        fix_conditions(sv, upd)
        fix_rows(upd)
        r.update(upd)
        if "sendinvitation" in c or "sendinvitation" in q:  # an edit with the invitation box ticked sends it
            r["invited"] = r.get("invited") or str(c.get("sendinvitation", q.get("sendinvitation"))).lower() == "true"
    return report_dto(kind, r, sv, h)

def h_duplicate_individual(c, q, b, h):
    sv = find_survey(c)
    src = find_report(sv, "individual", need(q.get("customindividualreportid"), 400, 400, "report id missing"))
    r = {**copy.deepcopy(src), "id": nid(), "name": body_name({"name": unquote(q.get("name", ""))}), "userCreated": True}
    sv["reports"]["individual"].append(r)
    return report_dto("individual", r, sv, h)

def h_report_summary(c, q, b, h):
    sv = find_survey(c)
    kind = REPORT_KINDS[c["kind"]]
    r = find_report(sv, kind, c["r"])
    rs = select(sv, q.get("filterid") or r.get("filterId"))
    return {"custom": summary, "trend": trend_summary, "crosstab": crosstab_summary}[kind](sv, r, rs)

def h_representation(c, q, b, h):
    sv = find_survey(c)
    r = find_report(sv, REPORT_KINDS[c["kind"]], c["r"])
    key = c.get("q") or c.get("stat") or "respondent"
    if c.get("q") and not c.get("cv"):
        find_q(sv, c["q"])
    reps = r.setdefault("representations", {})
    body = b if isinstance(b, dict) else {}
    if c.get("q") and not c.get("stat"):  # a question's representation comes whole: stats or table left out is off
        body = {"stats": {"enabled": False}, "table": {"enabled": False}, **body}
    reps[key] = {**reps.get(key, {}), **body}
    return representation(reps[key])

# ---------------------------------------------------------------- routing table
SURVEY_ROUTES = [  # paths after ".../surveys/{s}" or "sharedsurveys/{s}"
    ("GET", "", h_detail), ("GET", "responses/metadata", h_metadata), ("GET", "subscription", h_subscription),
    ("GET", "tags", h_tags), ("GET", "owner", h_owner), ("POST", "collectors", h_publish), ("PUT", "collectors/{c}/status", h_collector_status),
    ("PUT|DELETE", "trasheditems(?:/restore)?", h_trashed_items),
    ("POST", "pages", h_pages), ("GET|PUT|DELETE", "pages/{pg}", h_page), ("PUT|POST", "pages/{pg}/move", h_move_page),
    ("POST", "pages/{pg}/questions/duplicate", h_duplicate_question), ("POST", "pages/{pg}/questions", h_questions),
    ("GET|PUT|DELETE", "pages/{pg}/questions/{q}", h_question),
    ("PUT|POST", "pages/{pg}/questions/{q}/move", h_move_question),
    ("GET", "pages/{pg}/questions/{q}/responses", h_filling),
    ("GET", "pages/{pg}/questions/{q}/(?P<kind>otherchoice|comment)/responses", h_filling),
    ("GET", "pages/{pg}/questions/{q}/rows/{row}/responses", h_filling),
    ("GET", "respondentvariables", h_respondent_vars),
    ("GET|DELETE", "responses", lambda c, q, b, h: (h_responses if h.command == "GET" else h_bulk_delete)(c, q, b, h)),
    ("GET", "responses/count", h_count),
    ("DELETE", "responses/bulk", lambda c, q, b, h: h_bulk_delete(c, q, b, h) and RawBody(b"", "text/plain")),  # the app reads an empty body as done
    ("GET", "responses/{rid}", h_response),
    ("POST", "responses/{rid}/notes", h_notes), ("PUT|DELETE", "responses/{rid}/notes/{n}", h_notes),
    ("PUT", "responses/{rid}/tags", h_response_tags),
    ("GET", "reports", h_reports),
    ("POST", "reports/customindividualreports/duplicate", h_duplicate_individual),
    ("GET", "reports/individualreports/{r}/responses/{rid}", h_response),
    ("GET|POST", "reports/{kind}", h_report_coll),
    ("POST", "reports/(?P<kind>sharedreports)/sendinvitation/{sendinvitation}", h_report_coll),
    ("PUT", "reports/(?P<kind>sharedreports)/{r}/sendinvitation/{sendinvitation}", h_report_item),
    ("GET|PUT|DELETE|POST", "reports/{kind}/{r}", h_report_item),
    ("GET", "reports/{kind}/{r}/responsessummary", h_report_summary),
    ("PUT", "reports/{kind}/{r}/questions/{q}/representation", h_representation),
    ("PUT", "reports/{kind}/{r}/questions/{q}/stats/{stat}/representation", h_representation),
    ("PUT", "reports/{kind}/{r}/(?P<cv>customvariables)/{q}/representation", h_representation),
    ("PUT", "reports/{kind}/{r}/stats/{stat}/representation", h_representation),
    ("PUT", "reports/{kind}/{r}/respondent/representation", h_representation),
]
TOP_ROUTES = [
    ("GET", "portals", h_portals), ("GET", "portals/{p}/subscription", h_subscription),
    ("GET|POST", "portals/{p}/departments/{d}/surveys",
     lambda c, q, b, h: (h_list if h.command == "GET" else h_create_survey)(c, q, b, h)),
    ("GET", "portals/{p}/departments/{d}/trashedsurveys", h_trashed),
    ("GET", "portals/{p}/departments/{d}/tags", h_tags), ("GET|POST", "portals/{p}/departments/{d}/images", h_images),
    ("GET", "portals/{p}/departments/{d}/images/{i}", h_image), ("GET", "sharedsurveys", h_shared_list),
    ("GET", "templates", h_templates), ("GET", "templates/{t}", h_template), ("GET", "files/{rid}/{f}", h_file)
]
KIND_RE = "|".join(REPORT_KINDS)

def compile_routes(table):
    out = []
    for meth, pat, fn in table:
        rx = re.sub(r"\{(\w+)\}", lambda m: "(?P<%s>%s)" % (m.group(1), KIND_RE if m.group(1) == "kind" else "[^/]+"), pat)
        out.append((set(meth.split("|")), re.compile("^" + rx + "$"), fn))
    return out

SURVEY_RX, TOP_RX = compile_routes(SURVEY_ROUTES), compile_routes(TOP_ROUTES)
PREFIX = re.compile(r"^(?:portals/(?P<p>[^/]+)/departments/(?P<d>[^/]+)/surveys|(?P<sh>sharedsurveys))/(?P<s>[^/]+)/?(?P<rest>.*)$")

def route(method, path):
    m = PREFIX.match(path)
    if m:
        c = {"s": m["s"], "shared": bool(m["sh"])}
        if not m["sh"]:
            c.update(p=m["p"], d=m["d"])
        table, path = SURVEY_RX, m["rest"].rstrip("/")
    else:
        c, table = {}, TOP_RX
    for meths, rx, fn in table:
        mm = rx.match(path)
        if mm:
            if method not in meths:
                raise ApiErr(405, 405, "Method not allowed")
            c.update({k: v for k, v in mm.groupdict().items() if v is not None})
            return c, fn
    raise ApiErr(404, 404, "No such API: " + path)

def preview_html(path, q):
    """Web preview (survey/devicenewpreview.do?surveyid=) and collector links (/zs/<uniqueId>) as plain HTML."""
    m = re.match(r"^/zs/([^/]+)$", path)
    sv = next((s for s in S["surveys"] + S["templates"] if s["id"] == q.get("surveyid") or (m and any(
        c.get("uniqueId") == m.group(1) for c in s.get("collectors", [])))), None)
    if not sv or not (m or path.endswith("devicenewpreview.do")):
        return 404, "<html><body><h1>Not found</h1></body></html>"
    esc = lambda t: str(t).replace("&", "&amp;").replace("<", "&lt;")
    out = ["<html><head><title>%s</title></head><body><h1>%s</h1>" % (esc(sv["name"]), esc(sv["name"]))]
    for i, pg in enumerate(sv["pages"]):
        out.append("<h2>Page %d %s</h2><ol>" % (i + 1, esc(pg.get("name", ""))))
        for qn in (x for x in pg["questions"] if not x.get("trashed")):
            items = [o.get("msg", "") for o in qn.get("options") or qn.get("rows") or []]
            out.append("<li>%s<ul>%s</ul></li>" % (esc(qn.get("msg", "")), "".join("<li>%s</li>" % esc(x) for x in items)))
        out.append("</ol>")
    return 200, "".join(out) + "</body></html>"

class Handler(BaseHTTPRequestHandler):
    def send_html(self, res):
        data = res[1].encode()
        self.send_response(res[0])
        self.send_header("Content-Type", "text/html;charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    protocol_version = "HTTP/1.1"

    def handle_any(self):
        u = urlsplit(self.path)
        q = {k: v[-1] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        n = int(self.headers.get("Content-Length") or 0)
        self.raw_body = self.rfile.read(n) if n else b""
        try:
            path = unquote(u.path)
            if not path.startswith(("/api/v1/private/", "/files/")):  # files: the answers' uploads and signatures
                with LOCK:
                    return self.send_html(preview_html(path, q))
            body = None
            if self.raw_body and "multipart" not in (self.headers.get("Content-Type") or ""):
                try:
                    body = json.loads(self.raw_body)
                except ValueError:
                    body = {k: v[-1] for k, v in parse_qs(self.raw_body.decode(errors="replace")).items()}
            with LOCK:
                api = path[len("/api/v1/private/"):].strip("/") if path.startswith("/api/") else path.strip("/")
                # the data file may ask for an error answer: "errors": {"GET portals": {"status", "code", "message"}}
                fail = S.get("errors", {}).get(self.command + " " + api)
                if fail:
                    raise ApiErr(fail["status"], fail["code"], fail["message"])
                c, fn = route(self.command, api)
                out = fn(c, q, body, self)
            status = 200
        except ApiErr as e:
            out, status = err_body(e.code, e.msg), e.status
        except Exception as e:  # a bug here must still answer in the app's error form
            import traceback
            traceback.print_exc()
            out, status = err_body(500, "Server error: %s" % e), 500
        if isinstance(out, RawBody):
            data, ctype = out.data, out.ctype
        else:
            data, ctype = json.dumps(out).encode(), "application/json;charset=UTF-8"
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = handle_any

    def log_message(self, fmt, *args):
        sys.stderr.write("[survey-stub] %s\n" % (fmt % args))

def load(path):
    with open(path) as f:
        data = json.load(f)
    S.clear()
    S.update(data)
    for k in ("portals", "surveys", "templates", "tags"):
        S.setdefault(k, [])
    S.setdefault("user", {"name": "Local User", "zuid": "1", "email": "user@localtest"})
    for sv in S["surveys"]:
        for col in sv.get("collectors", []):
            col.setdefault("uniqueId", col["id"])
            col.setdefault("uniqueURL", "https://survey.localtest/zs/" + col["uniqueId"])
        default_reports(sv)

def main():
    ap = argparse.ArgumentParser(description=__doc__)
    ap.add_argument("data")
    ap.add_argument("--host", default="0.0.0.0")
    ap.add_argument("--port", type=int, default=443)
    ap.add_argument("--cert")
    ap.add_argument("--key")
    ap.add_argument("--http", action="store_true", help="plain HTTP (no TLS)")
    a = ap.parse_args()
    load(a.data)
    srv = ThreadingHTTPServer((a.host, a.port), Handler)
    if not a.http:
        ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        ctx.load_cert_chain(a.cert, a.key)
        srv.socket = ctx.wrap_socket(srv.socket, server_side=True)
    print("survey stand-in listening on %s:%d (%s)" % (a.host, a.port, "http" if a.http else "https"), flush=True)
    srv.serve_forever()

if __name__ == "__main__":
    main()

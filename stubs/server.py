#!/usr/bin/env python3
# Stands in for the app's server, which can't be had here: a small HTTP server on this machine that
# answers the two actions the app posts to AllApi.registration_api as {"action": ..., "data": {...}},
# from the members kept in members.json beside it (id, name, refer code, the id of their sponsor).
# Run: python3 stubs/server.py [port]   (port 8080, where the app looks by default)
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "members.json")) as f:
    MEMBERS = {member["id"]: member for member in json.load(f)}
REDEEMS = []


def level_joining(data):
    user_id = data.get("userId")
    if user_id not in MEMBERS:
        return {"status": "0", "message": "Unknown user"}
    joined = [{"joiningName": m["name"], "joiningId": m["id"]} for m in MEMBERS.values() if m["sponsorId"] == user_id]
    if not joined:
        return {"status": "0", "message": "No one has joined under you yet"}
    return {"status": "1", "message": "%d members" % len(joined), "data": joined}


def redeem(data):
    if data.get("userId") not in MEMBERS:
        return {"message": "Unknown user"}
    try:
        amount = float(data.get("redeemAmount"))
    except (TypeError, ValueError):
        amount = 0
    if not amount > 0:
        return {"message": "The amount must be a positive number"}
    REDEEMS.append(data)
    print("redeem", json.dumps(data), flush=True)
    return {"message": "Success"}


ACTIONS = {"level_joining": level_joining, "redeem": redeem}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            request = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
            answer = ACTIONS[request["action"]](request.get("data") or {})
        except (ValueError, KeyError, TypeError, AttributeError):
            answer = {"status": "0", "message": "Bad request"}
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()

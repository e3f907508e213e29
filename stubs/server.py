"""Stand-in for the servers that can't be had here, for runs by hand (tests use their own):
the face service (token, faceset/user/add, search), the school's push queue and the doodle upload.
Start: python3 stubs/server.py [port]   (default 8000); it keeps faces and messages in memory."""
import json, os, sys, uuid
from collections import defaultdict, deque
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

tokens, faces, queues = set(), defaultdict(dict), defaultdict(deque)


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/oauth/2.0/token":
            token = str(uuid.uuid4())
            tokens.add(token)
            self.answer({"access_token": token, "expires_in": 2592000})
        elif url.path == "/push":
            queue = queues[query.get("pid")]
            self.answer(queue.popleft() if queue else b"")
        else:
            self.send_error(404)

    def do_POST(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if url.path.startswith("/rest/2.0/face/v3/"):
            if query.get("access_token") not in tokens:
                return self.answer({"error_code": 110, "error_msg": "Access token invalid or no longer valid"})
            face = json.loads(body)
            if url.path.endswith("/faceset/user/add"):
                faces[face["group_id"]][face["image"]] = {"user_id": face["user_id"], "user_info": face.get("user_info", "")}
                return self.answer({"error_code": 0, "error_msg": "SUCCESS", "result": {"face_token": str(uuid.uuid4())}})
            for group in face["group_id_list"].split(","):
                user = faces[group].get(face["image"])
                if user:
                    return self.answer({"error_code": 0, "error_msg": "SUCCESS", "result": {
                        "user_list": [dict(user, group_id=group, score=100.0)]}})
            self.answer({"error_code": 222207, "error_msg": "match user is not found"})
        elif url.path == "/push":
            queues[query.get("pid")].append(body)
            self.answer({"queued": len(queues[query.get("pid")])})
        elif "mainId" in query and "name" in query:
            folder = os.path.join("uploads", os.path.basename(query["mainId"]))
            os.makedirs(folder, exist_ok=True)
            path = os.path.join(folder, os.path.basename(query["name"]))
            with open(path, "wb") as f:
                f.write(body)
            print("stored", path, flush=True)
            self.answer({"path": path})
        else:
            self.send_error(404)


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8000), Handler).serve_forever()

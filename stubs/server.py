"""Stand-in for the face service, the push queue (/push) and the doodle upload (mainId, name), for runs by hand.
Start: python3 stubs/server.py [port]; uploads go to ./uploads."""
import json, os, sys, uuid
from collections import defaultdict, deque
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

faces, queues = {}, defaultdict(deque)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        face = json.loads(body) if url.path.startswith("/rest/") else {}
        answer = b""
        if url.path == "/oauth/2.0/token":
            answer = {"access_token": str(uuid.uuid4())}
        elif url.path == "/push":
            queue = queues[query.get("pid")]
            if body:
                queue.append(body)
            elif queue:
                answer = queue.popleft()
        elif url.path.endswith("/faceset/user/add"):
            faces[face["group_id"], face["image"]] = {"user_id": face["user_id"], "user_info": face.get("user_info", "")}
            answer = {"error_code": 0, "result": {"face_token": str(uuid.uuid4())}}
        elif url.path.endswith("/search"):
            users = [dict(faces[g, face["image"]], group_id=g, score=100.0) for g in face["group_id_list"].split(",") if (g, face["image"]) in faces]
            answer = {"error_code": 0, "result": {"user_list": users}} if users else {"error_code": 222207, "error_msg": "match user is not found"}
        elif "mainId" in query:
            path = os.path.join("uploads", os.path.basename(query["mainId"]), os.path.basename(query["name"]))
            os.makedirs(os.path.dirname(path), exist_ok=True)
            open(path, "wb").write(body)
            print("stored", path, flush=True)
        answer = answer if isinstance(answer, bytes) else json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)

    do_GET = do_POST


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8000), Handler).serve_forever()

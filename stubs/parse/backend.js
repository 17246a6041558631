/*
 * The app's Parse backend for a run: the real parse-server (npm registry) on Debian's PostgreSQL.
 * Starts PostgreSQL in a throwaway data directory (as the postgres user when run as root, since
 * initdb refuses root) with its own socket directory and a free port on 127.0.0.1, creates the
 * database, starts parse-server on a free port with the app's settings (config.json), creates the
 * classes and fields that the app queries before it writes them (PostgreSQL answers a query on a
 * missing column with an error, not an empty list) and the event's sample rows (schema.json).
 * Prints "parse-server ready on port N" when it answers; stops everything and removes its
 * directory when stdin closes or on SIGTERM/SIGINT.
 *
 *   node stubs/parse/backend.js            (after npm ci in stubs/parse)
 */
'use strict';

const fs = require('fs');
const os = require('os');
const path = require('path');
const net = require('net');
const http = require('http');
const { execFileSync } = require('child_process');

// Everything of the run (database, files, logs) goes to one throwaway directory.
const dir = fs.mkdtempSync(path.join(os.tmpdir(), 'parse-backend-'));
process.env.PARSE_SERVER_LOGS_FOLDER = path.join(dir, 'logs');
const express = require('express');
const { ParseServer, FileSystemAdapter } = require('parse-server');

const here = __dirname;
const config = JSON.parse(fs.readFileSync(path.join(here, 'config.json'), 'utf8'));
const schema = JSON.parse(fs.readFileSync(path.join(here, 'schema.json'), 'utf8'));

function pgBin(name) {
  const base = '/usr/lib/postgresql';
  const versions = fs.readdirSync(base).sort(function (a, b) { return b - a; });
  return path.join(base, versions[0], 'bin', name);
}

const isRoot = process.getuid && process.getuid() === 0;

/** Runs a PostgreSQL program, as the postgres user when this runs as root. */
function pg(name, args) {
  const cmd = isRoot ? 'runuser' : pgBin(name);
  const all = isRoot ? ['-u', 'postgres', '--', pgBin(name)].concat(args) : args;
  return execFileSync(cmd, all, { stdio: ['ignore', 'pipe', 'pipe'] }).toString();
}

function freePort() {
  return new Promise(function (resolve, reject) {
    const s = net.createServer();
    s.on('error', reject);
    s.listen(0, '127.0.0.1', function () {
      const port = s.address().port;
      s.close(function () { resolve(port); });
    });
  });
}

/** A call to the server's REST API with the master key. */
function rest(port, method, route, body) {
  return new Promise(function (resolve, reject) {
    const data = body ? JSON.stringify(body) : '';
    const req = http.request({
      host: '127.0.0.1', port: port, method: method, path: config.mountPath + route,
      headers: {
        'X-Parse-Application-Id': config.appId,
        'X-Parse-Master-Key': config.masterKey,
        'Content-Type': 'application/json',
        'Content-Length': Buffer.byteLength(data)
      }
    }, function (res) {
      let text = '';
      res.on('data', function (c) { text += c; });
      res.on('end', function () {
        if (res.statusCode >= 300) {
          reject(new Error(method + ' ' + route + ': ' + res.statusCode + ' ' + text));
        } else {
          resolve(JSON.parse(text));
        }
      });
    });
    req.on('error', reject);
    req.end(data);
  });
}

let dataDir = null;
let httpServer = null;
let stopping = false;

function stop() {
  if (stopping) {
    return;
  }
  stopping = true;
  if (httpServer) {
    httpServer.close();
  }
  try {
    if (dataDir && fs.existsSync(path.join(dataDir, 'postmaster.pid'))) {
      pg('pg_ctl', ['stop', '-D', dataDir, '-m', 'immediate', '-w']);
    }
  } catch (e) {
    console.error('stopping PostgreSQL: ' + e.message);
  }
  fs.rmSync(dir, { recursive: true, force: true });
  process.exit(0);
}

async function main() {
  dataDir = path.join(dir, 'pgdata');
  const socketDir = path.join(dir, 'socket');
  fs.mkdirSync(dataDir);
  fs.mkdirSync(socketDir);
  if (isRoot) {
    const uid = parseInt(execFileSync('id', ['-u', 'postgres']).toString(), 10);
    const gid = parseInt(execFileSync('id', ['-g', 'postgres']).toString(), 10);
    fs.chmodSync(dir, 0o755);
    fs.chownSync(dataDir, uid, gid);
    fs.chownSync(socketDir, uid, gid);
  }
  const pgPort = await freePort();
  pg('initdb', ['-D', dataDir, '-U', 'postgres', '--auth=trust', '-E', 'UTF8', '--locale=C']);
  pg('pg_ctl', ['start', '-D', dataDir, '-w', '-l', path.join(socketDir, 'log'),
    '-o', '-p ' + pgPort + ' -k ' + socketDir + ' -c listen_addresses=127.0.0.1 -c fsync=off']);
  pg('createdb', ['-h', '127.0.0.1', '-p', String(pgPort), '-U', 'postgres', 'parse']);

  // parse-server writes its files and logs below the working directory: the throwaway one.
  process.chdir(dir);
  const options = Object.assign({}, config, {
    databaseURI: 'postgres://postgres@127.0.0.1:' + pgPort + '/parse',
    filesAdapter: new FileSystemAdapter(),
    silent: true
  });
  const port = await freePort();
  options.serverURL = 'http://127.0.0.1:' + port + config.mountPath;
  const server = new ParseServer(options);
  await server.start();
  const app = express();
  app.use(config.mountPath, server.app);
  await new Promise(function (resolve) {
    httpServer = app.listen(port, '127.0.0.1', resolve);
  });

  for (const name of Object.keys(schema.classes)) {
    const fields = {};
    const given = schema.classes[name];
    for (const f of Object.keys(given)) {
      fields[f] = typeof given[f] === 'string' ? { type: given[f] } : given[f];
    }
    const existing = await rest(port, 'GET', '/schemas').then(function (r) {
      return r.results.some(function (c) { return c.className === name; });
    });
    await rest(port, existing ? 'PUT' : 'POST', '/schemas/' + name, { className: name, fields: fields });
  }
  // A row's "ref" names it; {"ref": name} in a later row points at it.
  const refs = {};
  for (const row of schema.rows) {
    const route = row.className === '_User' ? '/users' : '/classes/' + row.className;
    const body = {};
    for (const f of Object.keys(row)) {
      const v = row[f];
      if (v && typeof v === 'object' && v.ref) {
        body[f] = { __type: 'Pointer', className: refs[v.ref].className, objectId: refs[v.ref].objectId };
      } else if (f !== 'className' && f !== 'ref') {
        body[f] = v;
      }
    }
    const made = await rest(port, 'POST', route, body);
    if (row.ref) {
      refs[row.ref] = { className: row.className, objectId: made.objectId };
    }
  }
  console.log('parse-server ready on port ' + port);
}

process.stdin.on('end', stop);
process.stdin.resume();
process.on('SIGTERM', stop);
process.on('SIGINT', stop);
main().catch(function (e) {
  console.error('parse backend: ' + (e.stderr ? e.stderr.toString() : '') + e.message);
  stop();
});

#!/usr/bin/env bash
# Installs MariaDB where it is missing, starts it on loopback and creates the database and user
# that src/main/resources/config.yml names.
set -euo pipefail
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  (mariadbd-safe --user=mysql --bind-address=127.0.0.1 >/dev/null 2>&1 &)
  for _ in $(seq 1 60); do mariadb-admin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS security;
CREATE USER IF NOT EXISTS 'security'@'localhost' IDENTIFIED BY 'security';
CREATE USER IF NOT EXISTS 'security'@'127.0.0.1' IDENTIFIED BY 'security';
GRANT ALL PRIVILEGES ON security.* TO 'security'@'localhost';
GRANT ALL PRIVILEGES ON security.* TO 'security'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
echo "MariaDB is running; database 'security' ready."

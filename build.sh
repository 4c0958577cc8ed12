#!/usr/bin/env bash
# Builds the app: unpacks the AARs (Maven resolves system-scope jars before any plugin runs, so this is a
# Maven call of its own), makes R and the resource package with aapt, then runs Maven with the given goals.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -d target/aars ]; then
  mvn -B -q -Paars
  for f in target/aar-files/*.aar; do
    d=target/aars/$(basename "$f" .aar); mkdir -p "$d"; (cd "$d" && jar xf "../../../$f")
  done
fi
out=target/generated-sources/r
mkdir -p "$out" target/res
res=() pkgs=com.dravovel:com.wang.avi
for d in target/aars/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [[ ":$pkgs:" == *":$pkg:"* ]] || pkgs="$pkgs:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" --extra-packages "$pkgs" -F target/res/resources.ap_
mvn -B "$@"

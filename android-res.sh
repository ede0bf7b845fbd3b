#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aars (their classes
# into target/classes, which Maven puts on every class path), then has Debian's aapt make R for
# com.allaro and every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/res
mkdir -p $t/classes $t/aar $t/res/values $t/generated-sources/r
pkgs=()
res=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
# Quirks of aapt v1 with these AARs.
find $t/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"/>|<attr name="\1"/>|g' {} +
# aapt v1 knows no res/navigation: the graphs go to res/xml and are declared as navigation items.
cp -r src/main/res/. $t/res/
nav=""
if [ -d $t/res/navigation ]; then
  mkdir -p $t/res/xml
  for g in $t/res/navigation/*.xml; do
    n=$(basename "$g" .xml)
    mv "$g" $t/res/xml/
    nav+="<item type=\"navigation\" name=\"$n\">@xml/$n</item>"
  done
  rmdir $t/res/navigation
fi
# Every id, declared up front, so that forward @id references resolve.
ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_]+' $t/res $t/aar/*/res 2>/dev/null | sed 's/.*\///' | sort -u |
  sed 's|.*|<item type="id" name="&"/>|' | tr -d '\n')
echo "<resources>$ids$nav</resources>" > $t/res/values/generated.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $t/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_

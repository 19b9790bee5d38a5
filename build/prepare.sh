#!/usr/bin/env bash
# Build step before compiling (run by Maven at generate-sources, from the project's root):
#  1. unpacks each AAR that Maven copied to target/aars: its classes go to target/classes, its res/ to aapt;
#  2. makes R (com.valretro.app and the other packages the code reads R from) with Debian's aapt, and the
#     resource package that Robolectric loads (target/app/resources.ap_);
#  3. copies the sources to compile (src/main/java and stubs/, less build/excluded-sources.txt) to target/src-included.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/src-included" "$T/app" "$T/kotlin-classes"
mkdir -p "$T/aar" "$T/classes" "$T/src-included" "$T/app"

# SmartRefreshLayout still names the old support library: rewrite it to androidx first
R=${M2_REPO:-$HOME/.m2/repository}
jetifier_cp=$(printf '%s:' "$R"/com/android/tools/build/jetifier/jetifier-{processor,core}/1.0.0-beta10/*.jar \
  "$R"/org/ow2/asm/asm{,-util,-commons,-tree,-analysis}/8.0.1/*-8.0.1.jar "$R"/org/jdom/jdom2/2.0.6/*.jar \
  "$R"/com/google/code/gson/gson/2.8.0/*.jar "$R"/org/jetbrains/kotlin/kotlin-stdlib{,-common}/1.3.71/*-1.3.71.jar)
for aar in "$T"/aars/refresh-*.aar; do
  [ -e "$aar" ] || continue
  java -cp "$jetifier_cp" build/Jetify.java "$aar" "$aar.jetified" && mv "$aar.jetified" "$aar"
done

res_args=()
pkgs="vipys.xcapp.apk:com.zj.zjdePro:com.zj.zjdsp"
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt of API 29 reads <id name=…/> only as <item type="id" …/>, and no format on a redefined android: attr
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done

# sources to compile
excluded=$(mktemp)
[ -f build/excluded-sources.txt ] && awk 'NF && $1 !~ /^#/ {print $1}' build/excluded-sources.txt > "$excluded"
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  (find "$root" -type f \( -name '*.java' -o -name '*.kt' \) | sort | grep -vxFf "$excluded" || true) | while read -r f; do
    rel=${f#"$root"/}
    mkdir -p "$T/src-included/$(dirname "$rel")"
    cp "$f" "$T/src-included/$rel"
  done
done
rm -f "$excluded"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/src-included" -F "$T/app/resources.ap_" \
  --extra-packages "$pkgs"
echo "prepare: $(find "$T/src-included" -name '*.kt' -o -name '*.java' | wc -l) source files, $(wc -l < build/excluded-sources.txt 2>/dev/null || echo 0) excluded"

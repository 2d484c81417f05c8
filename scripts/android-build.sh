#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar-files, puts their classes on the class path (target/classes, or target/test-classes for
# androidx.test) and makes R for the app and every AAR package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
while IFS= read -r aar; do
    rel=${aar#"$target/aar-files/"}
    name=$(echo "${rel%.aar}" | tr '/' '_')
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        case "$rel" in
            androidx/test/*) unzip -qo "$dir/classes.jar" -d "$target/test-classes" ;;
            *) unzip -qo "$dir/classes.jar" -d "$target/classes" ;;
        esac
    fi
    case "$rel" in androidx/test/*) continue ;; esac
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$package" ]; then
        packages+=("$package")
    fi
done < <(find "$target/aar-files" -name '*.aar' | sort)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"

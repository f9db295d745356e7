/*
 * Holds the parsed icon-list response: a version string and a list of entries, each naming an app
 * by display name, image address and package name.
 */
package com.callarex.republicdayphotoframes.adds;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IconAdds {

    /**
     * These fields have no annotations, so under Gson's default naming their own names serve as
     * the JSON keys.
     */
    public List<Data> data;

    public String version;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public class Data {
        @SerializedName("image")
        public String image;

        @SerializedName("name")
        public String name;

        /**
         * Mapped from the JSON key package_name; getPackageName reads it and setPackage writes it.
         */
        @SerializedName("package_name")
        public String package_name;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return package_name;
        }

        public void setPackage(String packageName) {
            this.package_name = packageName;
        }
    }

}

/*
 * Holds a person's contact details as eight public string fields with plain getters and setters.
 * Every field starts as null except alias, which the one-argument constructor sets. Nothing is
 * validated.
 */
package app.model2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

public class Profile {

    public String name;
    public String email;
    public String phone;
    public String address;
    public String country;
    public String zip;
    public String alias;
    public String city;

    public Profile() {
    }

    /**
     * Sets only alias, so the other seven fields stay null until their setters are called.
     */
    public Profile(String alias) {
        this.alias = alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getZip() {
        return zip;
    }

    public String getAlias() {
        return alias;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // Prints alias first, then name, city, address, phone, country, email and zip. Each value
        // follows label text from a decoder call and is followed by a quote. A null field prints
        // as "null".
        return StringDecryptor.decrypt2(new byte[]{}, 12) +
                alias + '\'' +
                StringDecoder.decode(new byte[]{}, 94) + name + '\'' +
                StringDecryptor.decrypt2(new byte[]{}, 224) + city + '\'' +
                StringDecoder.decode(new byte[]{}, 92) + address + '\'' +
                StringDecoder.decode(new byte[]{}, 174) + phone + '\'' +
                StringDecoder.decode(new byte[]{}, 115) + country + '\'' +
                StringDecoder.decode(new byte[]{}, 11) + email + '\'' +
                StringDecoder.decode(new byte[]{}, 110) + zip + '\'' +
                '}';
    }
}

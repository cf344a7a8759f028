/*
 * Collects each field and method declaration that the adapter's default traversal reaches, for
 * example the members of nested classes, into two lists. Because these overrides do not call
 * super, nothing inside a collected method or field is visited.
 */
package ixronix.frontend.ast.visitor;

import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;

import java.util.ArrayList;
import java.util.List;

public class StaticVisitor extends VoidVisitorAdapter<Void> {

    private List<FieldDeclaration> fields = new ArrayList<>();
    private List<MethodDeclaration> methods = new ArrayList<>();

    @Override
    public void visit(FieldDeclaration field, Void unused) {
        fields.add(field);
    }

    @Override
    public void visit(MethodDeclaration method, Void unused) {
        methods.add(method);
    }

    /**
     * Returns the list itself, which keeps growing across every traversal run on this instance.
     */
    public List<FieldDeclaration> getFields() {
        return fields;
    }

    public List<MethodDeclaration> getMethods() {
        return methods;
    }

}

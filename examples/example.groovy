// A short tour of the two libraries: a model built from text, the string operators, and the
// numeric properties.
import ai.vital.predictmodel.builder.ModelString
import ai.vital.vitalsigns.groovy.JavaOperators
import ai.vital.vitalsigns.model.property.FloatProperty
import ai.vital.vitalsigns.model.property.IntegerProperty
import ai.vital.vitalsigns.model.xsd

def model = new ModelString(modelString: '''
MODEL {
  PREDICT {
    value function: { price, quantity -> price * quantity }
  }
}
''').toModel()
println "predict(2.5, 4) = ${model.predict.function.call(2.5, 4)}"

JavaOperators.init()
def age = "42" ^ xsd.xint
println "\"42\" ^ xsd.xint = $age (${age.getClass().simpleName})"

def price = FloatProperty.createInstance("urn:price", 2.5f)
def limit = IntegerProperty.createInstance("urn:limit", 3)
println "${price.getURI()} = $price is less than ${limit.getURI()} = $limit: ${price.lessThan(limit)}"
